/*
 * Exposes one React Native bridge method that takes a JSON string from JavaScript and parses it
 * with Gson into an UploadDeviceInfoRequest. It hands that request, with a PromiseResolver
 * wrapping the JS promise, to the injected IUploadDeviceInfoProvider, which settles the promise.
 */
package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoRequest
import com.dalveren.react.sdk.util.GsonUtil

@ReactModule(name = UploadDeviceInfoModule.NAME)
class UploadDeviceInfoModule(
    reactContext: ReactApplicationContext,
    val implementation: IUploadDeviceInfoProvider
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun uploadDeviceInfo(param: String, promise: Promise) {
        // Parsing happens outside any try block, so a Gson exception leaves this method before the
        // provider is called.
        val request = GsonUtil.GSON.fromJson(param, UploadDeviceInfoRequest::class.java)
        implementation.uploadDeviceInfo(
                request,
                PromiseResolver(promise)
        )
    }

    companion object {
        /**
         * The same constant feeds the annotation and getName, so JavaScript finds the module under
         * this one name.
         */
        const val NAME = "GADeviceInfo"
    }
}
