/*
 * Declares a provider type that adds nothing to BaseAppContext and inherits all of its behavior.
 */
package com.dalveren.sz.txuploader;

import com.dalveren.base.BaseAppContext;

public class MMCTxUploaderProvider extends BaseAppContext {

}
