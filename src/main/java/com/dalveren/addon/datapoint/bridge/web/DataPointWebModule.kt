/*
 * Serves the same data-point collection to web content through the bridge named
 * startDataCollection. Each listed content type is fetched from the provider. Its result is
 * returned through sendResponse and also broadcast under the event name this module shares with
 * the React Native module. Destroying this module destroys all of the provider's handlers as well.
 */
package com.dalveren.addon.datapoint.bridge.web

import android.content.Context
import com.dalveren.addon.datapoint.bridge.rn.RNDataPointModule.Companion.COLLECT_DATA_EVENT
import com.dalveren.addon.datapoint.proto.DataPointBridgeRequest
import com.dalveren.addon.datapoint.proto.DataPointBridgeResponse
import com.dalveren.addon.datapoint.proto.IDataPointProvider
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DataPointWebModule(
    context: Context,
    private val provider: IDataPointProvider
) : BridgeModule<DataPointBridgeRequest, DataPointBridgeResponse>(
    context,
    DataPointBridgeRequest::class.java,
    DataPointBridgeResponse::class.java
) {

  override fun getModuleName() = "startDataCollection"

  override fun onBridgeCalled(data: DataPointBridgeRequest?) {
    if (null == data) {
      return
    }

    // A null list is ignored. A list of n types produces n separate responses and n events, one
    // per listener callback.
    data.contentTypes?.forEach {
      collectContentType(it)
    }
  }

  private fun collectContentType(contentType: String) {
    val listener = object : IDataPointProvider.DataPointListener {
      override fun onComplete(data: Any?) {
        val response = DataPointBridgeResponse(contentType, 0, null, data)
        respond(response)
      }

      override fun onError(errorCode: Int, errorMessage: String?) {
        val response = DataPointBridgeResponse(contentType, errorCode, errorMessage, null)
        respond(response)
      }
    }

    provider.requestData(contentType, listener)
  }

  // Answers the bridge call and also broadcasts the result as an event.
  private fun respond(response: DataPointBridgeResponse) {
    sendResponse(response)
    emitter.emitEvent(BridgeMessage.forEvent(COLLECT_DATA_EVENT, response))
  }

  /**
   * DataPointPackage gives this same provider to its React module, so handlers torn down here are
   * gone for that module too.
   */
  override fun onDestroy() {
    super.onDestroy()
    provider.destroyProviders()
  }

}
