/*
 * React Native module exposed as GAMediaController that reuses the SDK media controller module but
 * supplies ProxyMediaControllerHelper as its helper. The five media methods are declared again
 * with @ReactMethod on this class. Each passes its request code, data string and promise unchanged
 * to the parent implementation.
 */
package com.dalveren.app.react.modules.ui.mediacontroller

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerHelper

@ReactModule(name = "GAMediaController")
class MediaControllerModule(context: ReactApplicationContext) :
  com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule(context) {

  /**
   * The host is not used. Each call builds a new helper, so pending results live in whichever
   * helper instance this returns.
   */
  override fun initHelper(host: IReactHost): MediaControllerHelper {
    return ProxyMediaControllerHelper()
  }

  @ReactMethod
  override fun editImage(requestCode: Int, data: String, promise: Promise) {
    super.editImage(requestCode, data, promise)
  }

  @ReactMethod
  override fun getVideo(requestCode: Int, data: String, promise: Promise) {
    super.getVideo(requestCode, data, promise)
  }

  @ReactMethod
  override fun getRecentImage(requestCode: Int, data: String, promise: Promise) {
    super.getRecentImage(requestCode, data, promise)
  }

  @ReactMethod
  override fun getImage(requestCode: Int, data: String, promise: Promise) {
    super.getImage(requestCode, data, promise)
  }

  @ReactMethod
  override fun cropImage(requestCode: Int, data: String, promise: Promise) {
    super.cropImage(requestCode, data, promise)
  }
}
