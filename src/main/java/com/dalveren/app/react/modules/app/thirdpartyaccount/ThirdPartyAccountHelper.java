/*
 * Empty helper type that supplies the concrete helper class ThirdPartyAccountModule needs, adding
 * nothing to its base.
 */
package com.dalveren.app.react.modules.app.thirdpartyaccount;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

public final class ThirdPartyAccountHelper extends ReactBaseModuleHelper {

}
