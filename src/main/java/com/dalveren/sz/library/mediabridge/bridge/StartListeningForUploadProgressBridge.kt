/*
 * Sets the shared isListening flag to true; onBridgeCalled is overridden, so no reply is sent and
 * handleRequest never runs.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity

class StartListeningForUploadProgressBridge(
  mContext: Activity
) :
  MediaBaseBridge<Any>(mContext, Any::class.java) {

  override fun getModuleName(): String {
    return "mediaStartListeningForUploadProgress"
  }

  override fun handleRequest(request: Any) {}

  override fun onBridgeCalled(o: Any?) {
    isListening = true
  }

}
