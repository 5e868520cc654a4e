/*
 * Exposes in-app update calls to JavaScript as the React module named by NAME, and settles
 * promises with DataResponse values, including empty and error ones, instead of rejecting them.
 * Requests go through the base class's helper, which initHelper builds around an InAppUpdateApi
 * made by the factory. If no helper exists, the safe call skips the request.
 */
package com.dalveren.addon.inappupdate.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.inappupdate.InAppUpdateApi
import com.dalveren.addon.inappupdate.InAppUpdateApi.InAppUpdateFactory
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfo
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateRequest
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateResponse
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNInAppUpdateModule.NAME)
class RNInAppUpdateModule(context: ReactApplicationContext, private val factory: InAppUpdateFactory) :
    ReactBaseModule<RNInAppUpdateHelper>(context) {

  companion object {
      const val NAME = "GAInAppUpdate"
  }
  /**
   * Built eagerly from the module's context so that a provider exists before initHelper runs;
   * initHelper may replace it with one built from the host's context.
   */
  private var provider: InAppUpdateApi = factory.create(context)

  /**
   * Adapts the callback-style AvailableUpdateInfoListener to the promise by passing each response
   * to the resolver unchanged.
   */
  class UpdateInfoPromiseListener(private val resolver: PromiseResolver<Any>) : AvailableUpdateInfoListener {
    override fun onResponse(triggerResponse: DataResponse<AvailableUpdateInfo>) {
      resolver.resolve(triggerResponse)
    }
  }

  @ReactMethod
  fun getAvailableUpdateInfo(
      params: String?,
      promise: Promise,
  ) {
      val resolver = PromiseResolver<Any>(promise)
      try {
          helper?.requestAvailableUpdateInfo(
                  UpdateInfoPromiseListener(resolver),
          )
      } catch (e: Exception) {
          // An exception thrown while dispatching the request resolves the promise with an empty
          // response. Results that the provider reports later arrive through onResponse instead.
          resolver.resolve(DataResponse.empty<Any>())
      }
  }

  @ReactMethod
  fun triggerUpdate(
      reactTag: Int,
      json: String?,
      promise: Promise,
  ) {
      val resolver = PromiseResolver<Any>(promise)
      // The request is served only when isMatchingReactTag accepts the tag. Otherwise the json is
      // never parsed and the promise gets an error response.
      if (isMatchingReactTag(reactTag)) {
          try {
              // If parsing throws, control jumps to the catch below, which resolves the promise
              // with an empty response.
              val triggerInAppUpdateRequest = JsonUtils.fromJson(
                      json,
                      TriggerInAppUpdateRequest::class.java,
              )
              // pageType and updateType are passed on as nullable values, and the anonymous
              // listener resolves the promise with whatever the provider reports.
              helper?.requestTriggerUpdate(triggerInAppUpdateRequest.pageType, triggerInAppUpdateRequest.updateType, object : TriggerInAppUpdateListener {
                  override fun onResponse(triggerInAppUpdateResponse: DataResponse<TriggerInAppUpdateResponse>) {
                      resolver.resolve(triggerInAppUpdateResponse)
                  }
              })
          } catch (e: Exception) {
              resolver.resolve(DataResponse.empty<Any>(),)
          }
      } else {
          resolver.resolve(DataResponse.error<Any>("Screen is not on top"),)
      }
  }

  override fun getName(): String {
      return NAME
  }

  override fun initHelper(host: IReactHost?): RNInAppUpdateHelper {
    // Uses the host's context when one is present and otherwise keeps the provider built at
    // construction. In either case, the new helper is bound to the provider current at this point.
    if (host?.context != null) {
      provider = factory.create(host.context)
    }
    return RNInAppUpdateHelper(provider)
  }
}
