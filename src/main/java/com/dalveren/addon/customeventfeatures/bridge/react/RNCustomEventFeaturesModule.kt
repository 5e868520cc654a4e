/*
 * Gives JavaScript a single method, postCustomEvent, on the module "CustomEventFeatures". It
 * parses the JSON argument into a CustomEventFeaturesModel and passes the model, together with a
 * PromiseResolver, to the provider, which then settles the promise.
 */
package com.dalveren.addon.customeventfeatures.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.GsonUtil
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesProvider
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNCustomEventFeaturesModule.NAME)
class RNCustomEventFeaturesModule(reactContext: ReactApplicationContext, private val provider: CustomEventFeaturesProvider) : ReactContextBaseJavaModule(
    reactContext
) {

    @ReactMethod
    fun postCustomEvent(json: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<CustomEventFeaturesModel>>(promise)
        try {
            val params: CustomEventFeaturesModel = GsonUtil.GSON.fromJson<CustomEventFeaturesModel>(
                json,
                CustomEventFeaturesModel::class.java
            )
            // The resolver is handed to the provider, so this method does not resolve on success.
            // The provider decides when and with what data the promise settles.
            provider.postCustomEvent(params, resolver)
        } catch (ex: Exception) {
            // An exception thrown while parsing or during the provider call resolves an error
            // response. A null exception message becomes an empty string.
            resolver.resolve(DataResponse2.error(ex.message ?: ""))
        }
    }

    override fun getName() = NAME

    companion object {
        const val NAME = "CustomEventFeatures"
    }
}
