/*
 * Takes the template and data callbacks of a home-page request and delivers results through
 * callBack as ServerAPIResult values. onLoaded updates the template cache and opens a one-shot
 * latch. onDataReady records each component's progress in a ServerDataHandler and decides whether
 * enough has arrived to deliver. If so, it stores and caches the data, then blocks on the latch so
 * no result is delivered before templates finish. The network trace and the launch request are
 * finished once all components are done, or right away for an empty response.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.ui.home.native_home.service.TemplateCallback
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.SHPNetworkRequestType
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * 局部更新当前的数据
 */
class PartialServerDataUpdater(
    private val callBack: (result: DSLDataLoader.ServerAPIResult) -> Unit,
    private val trace: NativeHomeNetworkTrace
) : TemplateCallback {

    /**
     * Both feature toggles are read once, when the updater is constructed.
     */
    private val componentReloadEnabled =
        ShopeeApplication.get().component().featureToggleManager()
            .isEnabled("7be10e7867ff8ed86a1b93311b9fd9a6680fe955d2b3b5a0bbc3214dcaa08297")
    private val asyncCallbackEnabled =
        ShopeeApplication.get().component().featureToggleManager()
            .isEnabled("078ad9007e3c33026ad0e12cdf4b79e76fcb87392dd02f69ff5b246ad2210c1d")
    /**
     * With a count of one, the first countDown releases every later await. Once templates have
     * loaded or an empty response has arrived, no delivery blocks again.
     */
    private val templateLatch = CountDownLatch(1)
    private val componentState = ServerDataHandler()

    override fun onLoaded(templateErrors: Map<Int, List<String>>?) {
        templateErrors?.let { x -> DSLDataLoader.updateTemplateCache(x) }
        Logger2.log(TAG, "onTemplateUpdateResult finished")
        templateLatch.countDown()
    }

    override fun onDataReady(
        componentIds: List<String>,
        serverData: JSONObject?,
        templateVersion: String,
        error: List<ErrorInfo>
    ) {
        val componentList = serverData?.optJSONArray("component_list")
        Logger2.log(TAG, "onUpdateResult get started, component list is : $componentList")
        // An empty or missing component list delivers the previously stored
        // DSLDataLoader.serverData rather than this response, and it ends tracing without waiting
        // on the latch.
        if (serverData == null || componentList == null || componentList.length() == 0) {
            templateLatch.countDown()
            callBack.invoke(
                DSLDataLoader.ServerAPIResult(
                    DSLDataLoader.serverData,
                    componentState.getUpdatedIds(),
                    componentState.getComponentErrors()
                )
            )

            trace.stop()
            LaunchNetworkManager.getInstance()
                .finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestNativeHome)

            return
        }

        componentState.updateData(serverData, error)
        for (id in componentIds) {
            componentState.onComponentProcessed(id)
        }
        // With component reload off, nothing is delivered until the first screen is done. If async
        // callback is also on, delivery waits further until the first screen is ready or all
        // components are done.
        if (!componentReloadEnabled && !componentState.isFirstScreenDone()) {
            return
        }

        if (!componentReloadEnabled && asyncCallbackEnabled && componentState.isFirstScreenDone() && !componentState.isFirstScreenReady() && !componentState.isAllComponentsDone()) {
            return
        }

        Logger2.log(TAG, "asyncLoadServerData: prepare to callback")
        // store the new data in the data loader
        DSLDataLoader.serverData = serverData
        // serverData is the same object as the stored data, so this edit also changes what callers
        // receive. For each retry id, at most one entry is removed, and the break keeps later
        // indices valid. For example, [a, b, c] with retry ids [a, c] removes c, then a, which
        // leaves [b].
        DSLDataLoader.serverData?.let { x ->
            x.optJSONArray("component_list")?.let { componentList ->
                // remove the retry ids from component list, last one first
                componentState.getRetryIds().asReversed().forEach { id: String ->
                    for (i in 0 until componentList.length()) {
                        val componentId: String = componentList.optString(i)
                        if (componentId == id) {
                            componentList.removeAt(i)
                            break
                        }
                    }
                }
            }

            // save the current data to local
            DSLDataLoader.saveCache(x, "_____leego_server.cache")
        }

        if (componentState.isAllComponentsDone()) {
            trace.stop()
            LaunchNetworkManager.getInstance()
                .finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestNativeHome)
        }

        Logger2.log(TAG, "asyncLoadServerData: await before callback")
        try {
            // Blocks the calling thread until onLoaded, or an earlier empty response, counts down.
            // If the wait is interrupted, the exception is swallowed and delivery continues
            // anyway.
            templateLatch.await()
        } catch (e: Exception) {
        }

        Logger2.log(TAG, "asyncLoadServerData: do callback")
        // do callback with all
        callBack.invoke(
            DSLDataLoader.ServerAPIResult(
                DSLDataLoader.serverData,
                componentState.getUpdatedIds(),
                componentState.getComponentErrors()
            )
        )
    }

    companion object {
        private const val TAG = "PartialServerDataUpdater"
    }
}
