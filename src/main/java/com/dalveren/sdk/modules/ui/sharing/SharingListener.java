/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.dalveren.sdk.modules.ui.sharing;

public interface SharingListener {
}
