/*
 * Base for the media bridges: it routes an incoming call to handleRequest and sends answers and
 * events to an attached responder or, when none is set, through the BridgeModule path. The
 * companion holds state shared by every bridge instance: the application context and the
 * isListening flag toggled by the start and stop listening bridges.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import java.io.File
import java.io.FileInputStream

abstract class MediaBaseBridge<Request>(mContext: Activity,
  request: Class<Request>
) : BridgeModule<Request, MediaResponse>(mContext, request,
  MediaResponse::class.java), MediaResponder {

  var activity: Activity = mContext

  /** Set when the React module runs this bridge (MediaProvider): its answer and events go there, not to a page. */
  var responder: MediaResponder? = null

  companion object SSZCaptchaBaseBridgeCompanion {
    /**
     * Each bridge constructed reassigns this in init, so it holds the application context of the
     * most recent one.
     */
    lateinit var mApplicationContext: Context

    var isListening: Boolean = false

  }

  override fun sendEvent(eventName: String, response: JsonObject) {
    // A set responder takes the event and the emitter is skipped; with neither set, the event goes
    // nowhere.
    responder?.let { it.sendEvent(eventName, response); return }
    this.emitter?.emitEvent(BridgeMessage.forEvent(eventName, response))
  }

  abstract fun handleRequest(request: Request)

  init {
    mApplicationContext = mContext.applicationContext
  }

  /**
   * Returns an empty string for an empty path, or when opening or reading throws, after printing
   * the exception.
   */
  fun encodeFileToBase64(path: String): String {
    if (path.isEmpty()) return ""
    try {
      val file = File(path)
      val inputStream = FileInputStream(file)
      val buffer = ByteArray(file.length().toInt())
      inputStream.read(buffer)
      inputStream.close()
      return Base64.encodeToString(buffer, Base64.DEFAULT)
    } catch (exception: Exception) {
      exception.printStackTrace()
    }
    return ""
  }

  public override fun sendResponse(response: MediaResponse) {
    responder?.let { it.sendResponse(response); return }
    super.sendResponse(response)
  }

  override fun onBridgeCalled(o: Request?) {
    // A null request never reaches handleRequest; the caller gets code 1 with "request null"
    // instead.
    if (o == null) {
      Log.d("MediaBridge",
        "onBridgeCalled $moduleName error request null")
      sendResponse(MediaResponse(1, "request null", null))
      return
    }
    Log.d("MediaBridge", "onBridgeCalled $moduleName $o")
    handleRequest(o)
  }

}
