/*
 * Exposes dynamic-feature module and RN bundle operations to React Native JavaScript as a native
 * module. Each bridge method parses its JSON string argument into a request object and passes the
 * fields to DynamicFeaturesHolder.provider along with a private listener, and that listener later
 * resolves the JS promise with a DataResponse2. A parse failure or an exception while starting the
 * call also goes through promiseResolver.resolve, as an error response, so JS receives the same
 * shape either way. The download methods add a second, anonymous listener that pushes
 * didReceiveAppEvent events to JS through RCTDeviceEventEmitter, and in two cases it asks the
 * provider to request an install from the current activity. The only state shared between calls is
 * the React context and current activity inherited from the base class.
 */
package com.dalveren.addon.dynamicfeatures.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtil
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.CancelInstallCallback
import com.dalveren.addon.dynamicfeatures.proto.CancelInstallRequest
import com.dalveren.addon.dynamicfeatures.proto.CheckInstalledModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.CheckInstalledModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DeferredUninstallListener
import com.dalveren.addon.dynamicfeatures.proto.DeferredUninstallRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadDFModulesAndRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesAndRnListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadRnBundlesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesErrorCode
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleAndBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleAndBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetCombinedDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesListener
import com.dalveren.addon.dynamicfeatures.proto.InitDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.ModuleAndBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatus
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.rnappevent.GoToPageEventData
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * getName returns NAME, the name React Native registers this module under for JavaScript; renaming
 * it breaks every JS caller that looks the module up by that name.
 */
@ReactModule(name = RNDynamicFeaturesModule.NAME)
class RNDynamicFeaturesModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "DynamicFeatures"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * Parses a CancelInstallRequest and passes its moduleNames to provider.fetchDownloadStatus;
     * the promise settles only when CancelDFModulesInstallCallback fires or when parsing or the
     * call throws.
     */
    @ReactMethod
    fun cancelDFModulesInstall(param: String, promise: Promise) {
        // Created before the try so the catch block can still settle the promise when parsing
        // fails.
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, CancelInstallRequest::class.java)
            DynamicFeaturesHolder.provider.fetchDownloadStatus(request.moduleNames, CancelDFModulesInstallCallback(promiseResolver))
        } catch (e: Exception) {
            // A malformed param ends here before the provider is called; an exception without a
            // message becomes an error response with an empty message.
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * Reduces the provider's result to a bare success or to an error carrying the provider's
     * errorMessage; any data returned on success is dropped.
     */
    private class CancelDFModulesInstallCallback(val promiseResolver: PromiseResolver<DataResponse2<*>>) : CancelInstallCallback {
        override fun onResponse(response: DataResponse2<JsonUtils>) {
            // Only DynamicFeaturesErrorCode.SUCCESS counts as success, and every other code,
            // including unknown ones, takes the error branch; the other callbacks in this module
            // use the same test.
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(DataResponse2.success<Any>())
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Uses the same provider.fetchModuleSizes and listener type as getDFModuleStatus, but answers
     * with per-module installed flags instead of the raw response.
     */
    @ReactMethod
    fun checkInstalledModules(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, CheckInstalledModulesRequest::class.java)
            DynamicFeaturesHolder.provider.fetchModuleSizes(request.moduleNames, ModuleStatusCallback(promiseResolver))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * Turns the provider's numeric statuses into CheckInstalledModulesResponse, one entry per
     * input entry in the same order, duplicates included.
     */
    private class ModuleStatusCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : ModuleStatusListener {
        override fun onResponse(response: DataResponse2<DynamicFeaturesModuleStatusResponse>) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                // On success, data must hold a DynamicFeaturesModuleStatusResponse for this cast
                // to succeed; this runs in the callback, outside the try block in
                // checkInstalledModules.
                val content = (response.data as DynamicFeaturesModuleStatusResponse).modules
                val modules: MutableList<ModuleStatus> = ArrayList()
                // Status 1 or 2 counts as installed
                for (status in content) {
                    // Example: statuses 0, 1, 2, 3 for modules a, b, c, d give installed flags
                    // false, true, true, false.
                    modules.add(ModuleStatus(status.moduleName, status.status == 1 || status.status == 2))
                }

                // An empty modules list from the provider still resolves as success, with an empty
                // list.
                promiseResolver.resolve(DataResponse2.successWithData(CheckInstalledModulesResponse(modules)))
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Parses a DeferredUninstallRequest and passes moduleNames to provider.fetchInstalledModules;
     * JS learns only success or failure, never data.
     */
    @ReactMethod
    fun deferredUninstall(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DeferredUninstallRequest::class.java)
            DynamicFeaturesHolder.provider.fetchInstalledModules(request.moduleNames, DeferredUninstallCallback(promiseResolver))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * Same success-or-error reduction as CancelDFModulesInstallCallback, here for
     * DeferredUninstallListener.
     */
    private class DeferredUninstallCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : DeferredUninstallListener {
        override fun onResponse(response: DataResponse2<JsonUtils>) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(DataResponse2.success<Any>())
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Calls provider.startRnBundleDownload with the module names, progress and hideCancelButton;
     * DownloadDFModulesResponseCallback settles the promise, and every call of the anonymous
     * listener below turns a session status into a JS event.
     */
    @ReactMethod
    fun downloadDFModules(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DownloadDFModulesRequest::class.java)
            DynamicFeaturesHolder.provider.startRnBundleDownload(
                request.moduleNames,
                request.progress,
                request.hideCancelButton,
                DownloadDFModulesResponseCallback(promiseResolver),
                object : DownloadSessionStatusListener {
                    // Each successful status update becomes an event whose type is
                    // DynamicFeaturesDownloadSessionStatus and whose data is
                    // sessionStatus.toJson(); updates with an error code are dropped without
                    // notice.
                    override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
                        if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                            val sessionStatus = response.data as GetDownloadSessionStatusResponse
                            val payload = JsonObject()
                            payload.addProperty("type", "DynamicFeaturesDownloadSessionStatus")
                            // data is set with addProperty rather than add, so it is stored as a
                            // primitive value and not as a nested JSON object.
                            payload.addProperty("data", sessionStatus.toJson())
                            // emit is given payload.toString(), so didReceiveAppEvent listeners
                            // receive a JSON string and must parse it to read type and data.
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit("didReceiveAppEvent", payload.toString()
                                )
                            // progress is nullable; null, zero or a negative value skips the
                            // install step. Example: progress 1 with status 8 calls
                            // requestInstall, while progress 0 with status 8 only emits the event.
                            if (request.progress?.let { it > 0 } == true) {
                                val status = sessionStatus.status
                                if (status == 8) {
                                    // currentActivity is read when the update arrives; when it is
                                    // null, requestInstall is skipped and nothing here retries it.
                                    currentActivity?.let {
                                        DynamicFeaturesHolder.provider.requestInstall(it, sessionStatus.sessionId)
                                    }
                                }
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * On success, passes the download result data through; any other code becomes an error with
     * the provider's message.
     */
    private class DownloadDFModulesResponseCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : DownloadModulesListener {
        override fun onResponse(
            response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>
        ) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(DataResponse2.successWithData(response.data as DynamicFeaturesDownloadDFModulesResponse))
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Starts a single provider.startDownloadSession covering both module and bundle names.
     * DownloadDFModulesAndRNBundlesCallback settles the promise, the anonymous
     * ModulesAndRnResponseListener streams the combined status, and the two no-op listeners fill
     * the module and RN session status arguments.
     */
    @ReactMethod
    fun downloadDFModulesAndRNBundles(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DownloadDFModulesAndRNBundlesRequest::class.java)
            DynamicFeaturesHolder.provider.startDownloadSession(
                request.moduleNames,
                request.bundleNames,
                request.progress,
                request.hideCancelButton,
                DownloadDFModulesAndRNBundlesCallback(promiseResolver),
                object : ModulesAndRnResponseListener {
                    override fun onResponse(response: DataResponse2<GetCombinedDownloadSessionStatusResponse>) {
                        if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                            val sessionStatus = response.data as GetCombinedDownloadSessionStatusResponse
                            // Same event envelope as downloadDFModules; only the type
                            // DynamicFeaturesCombinedDownloadSessionStatus and the combined status
                            // used as data differ.
                            val map = JsonObject()
                            map.addProperty("type", "DynamicFeaturesCombinedDownloadSessionStatus")
                            map.addProperty("data", sessionStatus.toJson())
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit("didReceiveAppEvent", map.toString()
                                )
                            if (request.progress?.let { it > 0 } == true) {
                                val status = sessionStatus.status
                                // Status 8 with a positive progress triggers requestInstall, as in
                                // downloadDFModules, with the module session's id. A null
                                // sessionId or a missing activity skips the call.
                                if (status == 8) {
                                    currentActivity?.let {
                                        sessionStatus.sessionId?.let { sessionId ->
                                            DynamicFeaturesHolder.provider.requestInstall(it, sessionId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                DownloadSessionStatusNoOp(),
                RnSessionStatusNoOp()
            )
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * On success, passes the combined download result through; otherwise returns an error with the
     * provider's message.
     */
    private class DownloadDFModulesAndRNBundlesCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : DownloadModulesAndRnListener {
        override fun onResponse(
            response: DataResponse2<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>
        ) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(DataResponse2.successWithData(response.data as DynamicFeaturesDownloadDFModulesAndRNBundlesResponse))
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Fills the DownloadSessionStatusListener argument of startDownloadSession in
     * downloadDFModulesAndRNBundles, so those updates reach neither a JS event nor the promise;
     * only the combined listener reports.
     */
    private class DownloadSessionStatusNoOp : DownloadSessionStatusListener {
        override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
            // Intentionally ignored
        }
    }

    /**
     * The RN-bundle counterpart of DownloadSessionStatusNoOp, filling the RnSessionStatusListener
     * argument of the same call.
     */
    private class RnSessionStatusNoOp : RnSessionStatusListener {
        override fun onResponse(response: DataResponse2<GetRNDownloadSessionStatusResponse>) {
            // Intentionally ignored
        }
    }

    /**
     * Calls the same provider.startRnBundleDownload as downloadDFModules, but its status listener
     * emits no session status events and never requests an install.
     */
    @ReactMethod
    fun downloadModules(contentId: Int, param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DownloadModulesRequest::class.java)
            DynamicFeaturesHolder.provider.startRnBundleDownload(
                request.moduleNames,
                1,
                request.hideCancelButton,
                DownloadModulesResponseCallback(promiseResolver),
                object : DownloadSessionStatusListener {
                    override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
                        if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                            val sessionStatus = response.data as GetDownloadSessionStatusResponse
                            val status = sessionStatus.status

                            // Only status 5 produces output: with a non-null goToPage it emits a
                            // GoToPage event, once for each status-5 update the provider sends.
                            // Any other status, or a null goToPage, emits nothing.
                            if (status == 5) {
                                val goToPage = request.goToPage
                                if (goToPage != null) {
                                    val payload = JsonObject()
                                    payload.addProperty("type", "GoToPage")
                                    // Unlike the session events, data here is GoToPageEventData
                                    // serialized by the same JsonUtil.BridgeJson that parses the
                                    // requests.
                                    payload.addProperty("data", JsonUtil.BridgeJson.toJson(GoToPageEventData(goToPage)))
                                    reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                        .emit("didReceiveAppEvent", payload.toString()
                                        )
                                }
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * Same success-with-data or error mapping as DownloadDFModulesResponseCallback, used by
     * downloadModules.
     */
    private class DownloadModulesResponseCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : DownloadModulesListener {
        override fun onResponse(
            response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>
        ) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(DataResponse2.successWithData(response.data as DynamicFeaturesDownloadDFModulesResponse))
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Calls provider.downloadRnBundles with the bundle names, progress and hideCancelButton;
     * unlike the module downloads it never calls requestInstall, and it thins out its progress
     * events.
     */
    @ReactMethod
    fun downloadRNBundles(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DownloadRNBundlesRequest::class.java)
            DynamicFeaturesHolder.provider.downloadRnBundles(
                request.bundleNames,
                request.progress,
                request.hideCancelButton,
                DownloadRNBundlesCallback(promiseResolver),
                object : RnSessionStatusListener {
                    override fun onResponse(response: DataResponse2<GetRNDownloadSessionStatusResponse>) {
                        if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                            val sessionStatus = response.data as GetRNDownloadSessionStatusResponse
                            val payload = JsonObject()
                            payload.addProperty("type", "DynamicFeaturesRNDownloadSessionStatus")
                            payload.addProperty("data", sessionStatus.toJson())
                            // While status is 2, only emit at progress multiples of 25
                            if (sessionStatus.status == 2 && sessionStatus.progress % 25 != 0) {
                                // Example: status 2 at progress 30 returns without emitting,
                                // status 2 at progress 50 emits, and any other status emits at
                                // every progress value, including 30; progress 0 passes because 0
                                // % 25 is 0.
                                return
                            }
                            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit("didReceiveAppEvent", payload.toString()
                                )
                        }
                    }
                }
            )
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * On success, passes the bundle download data through; any other code becomes an error with
     * the provider's message.
     */
    private class DownloadRNBundlesCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : DownloadRnBundlesListener {
        override fun onResponse(
            response: DataResponse2<DynamicFeaturesDownloadRNBundlesResponse>
        ) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(DataResponse2.successWithData(response.data as DynamicFeaturesDownloadRNBundlesResponse))
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Passes module and bundle names to provider.updateModules; the callback resolves with the
     * provider's response unchanged, so error codes reach JS as-is instead of being rebuilt with
     * DataResponse2.error.
     */
    @ReactMethod
    fun getDFModuleAndRNBundleStatus(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DynamicFeaturesModuleAndBundleStatusRequest::class.java)
            DynamicFeaturesHolder.provider.updateModules(request.moduleNames, request.bundleNames, ModuleAndRNBundleStatusCallback(promiseResolver))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    private class ModuleAndRNBundleStatusCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : ModuleAndBundleStatusListener {
        override fun onResponse(
            response: DataResponse2<DynamicFeaturesModuleAndBundleStatusResponse>
        ) {
            promiseResolver.resolve(response)
        }
    }

    /**
     * Calls the same fetchModuleSizes as checkInstalledModules but returns the provider's
     * DynamicFeaturesModuleStatusResponse untouched, including the raw status numbers and the
     * error code.
     */
    @ReactMethod
    fun getDFModuleStatus(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, DynamicFeaturesModuleStatusRequest::class.java)
            DynamicFeaturesHolder.provider.fetchModuleSizes(request.moduleNames, ModuleStatusPassThroughCallback(promiseResolver))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    private class ModuleStatusPassThroughCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : ModuleStatusListener {
        override fun onResponse(response: DataResponse2<DynamicFeaturesModuleStatusResponse>) {
            promiseResolver.resolve(response)
        }
    }

    /**
     * Passes moduleNames to provider.startDownload, and SessionStatusCallback resolves the promise
     * from the status it receives.
     */
    @ReactMethod
    fun getDFModulesDownloadSessionStatus(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, GetDownloadSessionStatusRequest::class.java)
            DynamicFeaturesHolder.provider.startDownload(request.moduleNames, SessionStatusCallback(promiseResolver))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    /**
     * On success, the whole response is passed through; on failure, a new DataResponse2.error is
     * built from errorMessage alone.
     */
    private class SessionStatusCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : DownloadSessionStatusListener {
        override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
            if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                promiseResolver.resolve(response)
            } else {
                promiseResolver.resolve(DataResponse2.error<Any>(response.errorMessage))
            }
        }
    }

    /**
     * Passes bundleNames to provider.checkModuleStatus and resolves with the response unchanged.
     */
    @ReactMethod
    fun getRNBundleStatus(param: String, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
        try {
            val request = JsonUtil.BridgeJson.fromJson(param, GetRNBundleStatusRequest::class.java)
            DynamicFeaturesHolder.provider.checkModuleStatus(request.bundleNames, RNBundleStatusCallback(promiseResolver))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
        }
    }

    private class RNBundleStatusCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : RNBundleStatusListener {
        override fun onResponse(response: DataResponse2<GetRNBundleStatusResponse>) {
            promiseResolver.resolve(response)
        }
    }

    /**
     * Unlike the other methods, this posts all its work to the Android main thread through
     * UiThreadUtil, parsing included; the bridge call returns at once and the runnable settles the
     * promise later.
     */
    @ReactMethod
    fun initDFModules(param: String, promise: Promise) {
        UiThreadUtil.runOnUiThread(InitDFModulesRunnable(promise, param))
    }

    /**
     * Holds the raw promise and param until run, so a parse failure is caught and reported on the
     * main thread rather than in the bridge call.
     */
    private class InitDFModulesRunnable(private val promise: Promise, private val param: String) : Runnable {
        override fun run() {
            val promiseResolver = PromiseResolver<DataResponse2<*>>(promise)
            try {
                val request = JsonUtil.BridgeJson.fromJson(param, InitDFModulesRequest::class.java)
                // Calls provider.fetchDownloadProgress with moduleNames while still on the main
                // thread.
                DynamicFeaturesHolder.provider.fetchDownloadProgress(request.moduleNames, InitDFModulesCallback(promiseResolver))
            } catch (e: Exception) {
                promiseResolver.resolve(DataResponse2.error<Any>(e.message ?: ""))
            }
        }

        /**
         * Resolves with the provider's response unchanged, like the other pass-through callbacks.
         */
        private class InitDFModulesCallback(private val promiseResolver: PromiseResolver<DataResponse2<*>>) : InitDFModulesListener {
            override fun onResponse(response: DataResponse2<JsonUtils>) {
                promiseResolver.resolve(response)
            }
        }
    }
}
