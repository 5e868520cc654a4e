/*
 * Fetches the bottom tab bar messages from the API when the last saved fetch is more than an hour
 * old. It stores the returned list and the new fetch time in the bottom tab bar store, then starts
 * preloading every non-blank animation icon. The stored fetch time gates the next run. Any error
 * is logged and swallowed, so a failed run leaves the old time in place.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore
import com.dalveren.app.network.http.api.BottomTabBarApi
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.app.util.NetworkEventBus

class FetchBottomBarMessageInteractor(
    private val bottomTabBarStore: BottomTabBarStore,
    dataEventBus: NetworkEventBus,
    private val bottomTabBarApi: BottomTabBarApi,
) : BaseInteractor(dataEventBus) {


    /**
     * Call fetch bottom tab bar message api, at most once per hour
     * - save messages to the local store
     * - preload animation icons
     */
    override fun onExecute() {
        try {
            val lastFetchTime = bottomTabBarStore.getLastFetchTime()
            // Times are in seconds and the check is strict. With a stored time of 1000, a run at
            // 4600 skips and a run at 4601 fetches.
            if (BBTimeHelper.currentTimeSeconds() - lastFetchTime > 60 * 60) {
                val tabBarResponse = bottomTabBarApi.fetchBottomTabBar().execute()
                if (tabBarResponse.isSuccessful) {
                    // A successful response with no body or no data clears the stored messages by
                    // saving an empty list.
                    val list = tabBarResponse.body()?.data ?: emptyList()
                    bottomTabBarStore.saveBottomTabBarMessages(list)
                    // The time is saved only after the messages are saved. A non-successful
                    // response or an exception leaves the old time, so the next call tries again.
                    bottomTabBarStore.setLastFetchTime(BBTimeHelper.currentTimeSeconds())
                    preloadImages(list)
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps any failure, including one from image preloading, from
            // leaving onExecute.
            Logger2.logException(e)
        }
    }

    private fun preloadImages(list: List<BottomTabBarMessage>) {
        list.forEach { message ->
            message.animations.forEach { animation ->
                val iconUrl = animation?.icon
                // Null animations and null or blank icon values are skipped, so only usable paths
                // are appended to the CDN prefix.
                if (iconUrl.isNullOrBlank().not()) {
                    ImageLoaderUtil
                        .getShopeeImageLoader2()
                        .createLoader(ShopeeApplication.get())
                        .load("https://cdn.example/file/$iconUrl")
                        .preload()
                }
            }
        }
    }

    override fun getName(): String {
        return "FetchBottomBarMessageInteractor"
    }
}
