/*
 * Media controller helper that runs edit, video and crop requests through a separate proxy
 * activity and completes their promises from its activity result. launchProxyActivity starts the
 * activity with a request code and stores the resolver under that code. onActivityResult looks the
 * resolver up by the same code, resolves an error or a parsed success response, and removes the
 * entry.
 */
package com.dalveren.app.react.modules.ui.mediacontroller

import android.app.Activity
import android.content.Intent
import com.dalveren.app.react.util.image.MediaControllerProxyActivity_
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageResponse

class ProxyMediaControllerHelper : MediaControllerHelper() {

  /**
   * Holds resolvers waiting for a result, keyed by request code. There is one entry per code, so a
   * second launch with the same code before its result arrives replaces the first resolver.
   */
  private val pendingResolvers = mutableMapOf<Int, PromiseResolver<Any?>>()

  /**
   * Gives the Gson target class for each request code's result data. The keys must match the codes
   * passed to launchProxyActivity.
   */
  private val responseTypes = mapOf(
    300 to EditImageResponse::class.java,
    303 to GetVideoResponse::class.java,
    304 to CropImageResponse::class.java
  )

  override fun editImage(
    activity: Activity,
    params: EditImageRequest,
    promise: PromiseResolver<DataResponse<EditImageResponse>>
  ) {
    launchProxyActivity(
      activity = activity,
      action = "EDIT_IMAGE",
      request = params,
      requestCode = 300,
      resolver = promise
    )
  }

  override fun getImage(
    activity: Activity,
    params: GetImageRequest,
    promise: PromiseResolver<DataResponse<GetImageResponse>>
  ) {
    promise.resolve(DataResponse.error("Not implemented"))
  }

  override fun getVideo(
    activity: Activity,
    params: GetVideoRequest,
    promise: PromiseResolver<DataResponse<GetVideoResponse>>
  ) {
    launchProxyActivity(
      activity = activity,
      action = "GET_VIDEO",
      request = params,
      requestCode = 303,
      resolver = promise
    )
  }

  override fun cropImage(
    activity: Activity,
    params: CropImageRequest,
    promise: PromiseResolver<DataResponse<CropImageResponse>>
  ) {
    launchProxyActivity(
      activity = activity,
      action = "CROP_IMAGE",
      request = params,
      requestCode = 304,
      resolver = promise
    )
  }

  override fun resizeImage(
    activity: Activity,
    params: ResizeImageRequest,
    promise: PromiseResolver<DataResponse<ResizeImageResponse>>
  ) {
    promise.resolve(DataResponse.error("Not implemented"))
  }

  override fun getRecentImage(
    activity: Activity,
    params: GetRecentImageRequest,
    promise: PromiseResolver<DataResponse<GetRecentImageResponse>>
  ) {
    promise.resolve(DataResponse.error("Not implemented"))
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
    // Results for request codes with no stored resolver are ignored.
    pendingResolvers[requestCode]?.run {

      // User cancellation
      if (resultCode == Activity.RESULT_CANCELED || intent == null) {
        resolve(DataResponse.error<Any>("Operation cancelled by user"))
        pendingResolvers.remove(requestCode)
        return
      }

      // A missing error-code extra defaults to 1 and counts as an error, so success needs an
      // explicit other code plus data. For example, code 303 with EXTRA_ERROR_CODE 0 and a JSON
      // EXTRA_DATA string is parsed as GetVideoResponse.
      val errorCode = intent.getIntExtra("EXTRA_ERROR_CODE", 1)
      val errorMessage = intent.getStringExtra("EXTRA_ERROR_MESSAGE")
      val data = intent.getStringExtra("EXTRA_DATA")

      // Error returned
      if (errorCode == 1 || data == null) {
        // A null message resolves with an empty string.
        resolve(DataResponse.error<Any>(errorMessage ?: ""))
      } else {
        val respClass = responseTypes[requestCode]
        val resp = WebRegister.GSON.fromJson(data, respClass) as Jsonable

        // Convert data string to DataResponse
        resolve(DataResponse.success(resp))
      }

      // Removing the entry after resolving keeps a later result for the same code from completing
      // this promise again.
      pendingResolvers.remove(requestCode)
    }
  }

  private fun launchProxyActivity(
    activity: Activity,
    action: String,
    request: Jsonable,
    requestCode: Int,
    resolver: PromiseResolver<*>
  ) {
    MediaControllerProxyActivity_.intent(activity).apply {
      // The intent carries the operation name as its action and the request serialized to JSON.
      action(action)
      withParams(request.toJson())
      startForResult(requestCode)
    }
    // Disables the transition animation for opening the proxy activity.
    activity.overridePendingTransition(0, 0)

    // The cast only erases the response type so that resolvers of different request types share
    // one map. onActivityResult resolves them with DataResponse values built at run time.
    @Suppress("UNCHECKED_CAST")
    pendingResolvers[requestCode] = resolver as PromiseResolver<Any?>
  }
}
