/*
 * Exposes the shared ModelDownloader to React Native JavaScript under the name DSModelDownloader.
 * Each method except getAppnameRegion takes a JSON string and parses it with GsonUtil.GSON into a
 * ModelDownloaderRequest. It then calls one provider method and hands the ModelDownloaderResponse
 * to a PromiseResolver that wraps the JS promise. The JS method names map to provider calls
 * exactly as coded: for example, cleanModels calls checkModel and loadModel calls removeModel.
 */
package com.dalveren.addon.modeldownloader.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.modeldownloader.ModelDownloader
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.GsonUtil

/**
 * Both the annotation and getName read NAME, so the module's name in JavaScript is defined in one
 * place.
 */
@ReactModule(name = RNModelDownloaderModule.NAME)
internal class RNModelDownloaderModule(
    private val context: ReactApplicationContext,
    private val provider: ModelDownloader,
) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "DSModelDownloader"
    }

    /**
     * An empty param skips all work and returns without settling the promise, so it stays pending.
     * A non-empty string is parsed and passed to checkModel with the React context.
     */
    @ReactMethod
    fun cleanModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.checkModel(context, request))

        }
    }

    /**
     * Forwards the parsed request to downloadModelAsync and resolves the promise with whatever
     * that call returns. An empty param leaves the promise pending.
     */
    @ReactMethod
    fun downloadAllModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.downloadModelAsync(context, request))

        }
    }

    /**
     * Parses the request and resolves with provider.downloadModel's response. An empty string
     * leaves the promise unsettled.
     */
    @ReactMethod
    fun downloadModel(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.downloadModel(context, request))

        }
    }

    /**
     * Calls verifyModel with the React context and the parsed request. As with the other methods,
     * an empty param returns without settling the promise.
     */
    @ReactMethod
    fun downloadProductLineModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.verifyModel(context, request))

        }
    }

    /**
     * The only method with no emptiness check. param is ignored and listModels is called with the
     * context alone, so this method resolves the promise even for an empty string.
     */
    @ReactMethod
    fun getAppnameRegion(param: String, promise: Promise) {
        PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.listModels(context))
    }

    /**
     * Passes the parsed request to updateModel and resolves with its response. An empty param
     * leaves the promise pending.
     */
    @ReactMethod
    fun initDownloader(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.updateModel(context, request))

        }
    }

    /**
     * Calls removeModel with only the request and no context. An empty param never reaches the
     * provider, and the promise stays unsettled.
     */
    @ReactMethod
    fun loadModel(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.removeModel(request))

        }
    }

    /**
     * Calls deleteModel with only the parsed request. No context is passed, and an empty param
     * leaves the promise pending.
     */
    @ReactMethod
    fun loadProductLineModels(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: ModelDownloaderRequest =
                GsonUtil.GSON.fromJson(param, ModelDownloaderRequest::class.java)
            PromiseResolver<ModelDownloaderResponse>(promise).resolve(provider.deleteModel(request))

        }
    }

    override fun getName(): String = NAME
}
