/*
 * Sets the shared isListening flag to false; onBridgeCalled is overridden, so no reply is sent and
 * handleRequest never runs.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity

class StopListeningForUploadProgressBridge(
  mContext: Activity,
) :
  MediaBaseBridge<Any>(mContext, Any::class.java) {

  override fun getModuleName(): String {
    return "mediaStopListeningForUploadProgress"
  }

  override fun handleRequest(request: Any) {}

  override fun onBridgeCalled(o: Any?) {
    isListening = false
  }

}
