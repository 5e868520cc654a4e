/*
 * Exposes data-point collection to React Native JavaScript. startDataCollection parses a JSON
 * request and asks the provider for each listed content type. Every result arrives later as a
 * COLLECT_DATA_EVENT device event, not as a return value. A call is accepted only when the current
 * activity is an IReactHost whose reactTag equals the tag passed in.
 */
package com.dalveren.addon.datapoint.bridge.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.datapoint.proto.DataPointBridgeRequest
import com.dalveren.addon.datapoint.proto.DataPointBridgeResponse
import com.dalveren.addon.datapoint.proto.IDataPointProvider
import com.dalveren.react.sdk.activity.IReactHost

@ReactModule(name = RNDataPointModule.MODULE_NAME)
class RNDataPointModule(
    ctx: ReactApplicationContext,
    private val provider: IDataPointProvider
) : ReactContextBaseJavaModule(ctx) {

  companion object {
    const val MODULE_NAME = "GADataPoint"

    const val COLLECT_DATA_EVENT = "COLLECT_DATA_EVENT"
  }

  override fun getName(): String = MODULE_NAME

  /**
   * Returns false when there is no current activity or it is not an IReactHost. In that case a
   * call made for another screen's tag is dropped without any event.
   */
  private fun isMatchingReactTag(inputRTag: Int): Boolean {
    val activity = currentActivity ?: return false

    if (activity !is IReactHost) {
      return false
    }

    return activity.reactTag == inputRTag
  }

  @ReactMethod
  fun startDataCollection(rTag: Int, params: String) {
    if (!isMatchingReactTag(rTag)) {
      return
    }

    val request = JsonUtils.fromJson(params, DataPointBridgeRequest::class.java)
    val contentTypes = request.contentTypes
    // A request whose list is null or empty does nothing and emits no event.
    if (contentTypes.isNullOrEmpty()) {
      return
    }

    contentTypes.forEach {
      collectContentType(it)
    }
  }

  private fun collectContentType(contentType: String) {
    val listener = object : IDataPointProvider.DataPointListener {
      override fun onComplete(data: Any?) {
        // Error code 0 marks success. An error carries the provider's code and message with null
        // data. Each content type gets its own event, so JavaScript matches results by the
        // contentType field.
        val response = DataPointBridgeResponse(contentType, 0, null, data)
        emitResponse(response)
      }

      override fun onError(errorCode: Int, errorMessage: String?) {
        val response = DataPointBridgeResponse(contentType, errorCode, errorMessage, null)
        emitResponse(response)
      }
    }

    // The base requestData reports a type with no handler through onError, so the types after it
    // in the loop are still fetched.
    provider.requestData(contentType, listener)
  }

  private fun emitResponse(response: DataPointBridgeResponse) {
    reactApplicationContext
        ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        ?.emit(COLLECT_DATA_EVENT, response.toJson())
  }

}
