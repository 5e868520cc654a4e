/*
 * Decides whether the video bottom tab should show its red dot, running the check in the
 * background and publishing the decision on the event bus. loadRedDot wraps the caller's wish in
 * params and executes them. doInBackground returns a result, which onResult turns into either a
 * show event, carrying whether the current showing timestamp should be updated, or a dismiss
 * event. The unread store is shared state: its last-dismissed timestamp is sent to the server and
 * reset to zero when the server says not to show, and its current-showing timestamp decides the
 * fallback answer.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.http.api.VideoTabRedDotApi
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus

class ShopeeVideoBottomTabRedDotInteractor(
    private val shopeeVideoBottomTabRedDotApi: VideoTabRedDotApi,
    private val dataStore: UnreadStore,
    private val featureToggleManager: FeatureToggleManager,
    dataEventBus: NetworkEventBus
) : BaseSingleResultInteractor<ShopeeVideoBottomTabRedDotInteractor.ShopeeVideoTabRedDotParams,
        ShopeeVideoBottomTabRedDotInteractor.ShopeeVideoTabRedDotResult>(dataEventBus) {

    override fun doInBackground(data: ShopeeVideoTabRedDotParams): ShopeeVideoTabRedDotResult {
        val loggedInUser = ShopeeApplication.get().component.loggedInUser()
        // The user must be logged in and both feature toggles must be on; if any check fails, the
        // dot is hidden and the store is left untouched.
        return if (
            loggedInUser.isLoggedIn &&
            featureToggleManager.isEnabled("fbf91ec9e48ec2fb96ec9f819aec84f9501876a78d7b0031cdada09322a78967") &&
            featureToggleManager.isEnabled("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef")
        ) {
            // When the caller does not ask for a fetch, the decision falls back to the stored
            // showing timestamp.
            if (data.shouldShow) {
                try {
                    val response = shopeeVideoBottomTabRedDotApi.fetchVideoTabRedDot(
                        AppUrls.SITE_URL + "api/v4/video/reddot",
                        dataStore.lastDismissedShoopeeVideoRedDotTimestamp
                    ).execute()
                    // The fallback, used on HTTP error, missing body or data, exception, or no
                    // fetch, shows the dot only if the stored showing timestamp is above zero. For
                    // example, 0 hides it and any positive value shows it, never with a timestamp
                    // update.
                    if (response.isSuccessful) {
                        // The value of the run block becomes the result. A null body or null data
                        // skips it, and the elvis fallback applies instead.
                        response.body()?.data?.run {
                            if (shouldShow) {
                                ShopeeVideoTabRedDotResult(
                                    shouldShow = true,
                                    shouldUpdateCurrentShowingTimestamp = true
                                )
                            } else {
                                // After this reset, the next request sends zero as the dismissed
                                // timestamp.
                                dataStore.lastDismissedShoopeeVideoRedDotTimestamp = 0
                                ShopeeVideoTabRedDotResult(
                                    shouldShow = false,
                                    shouldUpdateCurrentShowingTimestamp = false
                                )
                            }
                        } ?: ShopeeVideoTabRedDotResult(
                            shouldShow = dataStore.videoRedDotCurrentShowingTimestamp > 0,
                            shouldUpdateCurrentShowingTimestamp = false
                        )
                    } else {
                        ShopeeVideoTabRedDotResult(
                            shouldShow = dataStore.videoRedDotCurrentShowingTimestamp > 0,
                            shouldUpdateCurrentShowingTimestamp = false
                        )
                    }
                } catch (e: Throwable) {
                    // Throwable is caught, not just Exception, so errors also end in the
                    // stored-timestamp fallback.
                    Logger2.d(e)
                    ShopeeVideoTabRedDotResult(
                        shouldShow = dataStore.videoRedDotCurrentShowingTimestamp > 0,
                        shouldUpdateCurrentShowingTimestamp = false
                    )
                }
            } else {
                ShopeeVideoTabRedDotResult(
                    shouldShow = dataStore.videoRedDotCurrentShowingTimestamp > 0,
                    shouldUpdateCurrentShowingTimestamp = false
                )
            }
        } else {
            ShopeeVideoTabRedDotResult(
                shouldShow = false,
                shouldUpdateCurrentShowingTimestamp = false
            )
        }
    }

    override fun onResult(result: ShopeeVideoTabRedDotResult) {
        if (result.shouldShow) {
            eventBus.getNetworkBus()
                .shouldShowVideoTabRedDot
                .apply {
                    set(result.shouldUpdateCurrentShowingTimestamp)
                    flush()
                }
        } else if (!result.shouldShow) {
            eventBus.getNetworkBus()
                .dismissVideoTabReddot
                .apply {
                    flush()
                }
        }
    }

    fun loadRedDot(shouldShow: Boolean) {
        execute(ShopeeVideoTabRedDotParams(shouldShow))
    }

    /**
     * Only shouldUpdateCurrentShowingTimestamp travels on the show event, and it is true only when
     * the server itself says to show.
     */
    data class ShopeeVideoTabRedDotResult(
        val shouldShow: Boolean,
        val shouldUpdateCurrentShowingTimestamp: Boolean
    ) {
        override fun toString(): String =
            "Result(shouldShow=$shouldShow, shouldUpdateCurrentShowingTimestamp=$shouldUpdateCurrentShowingTimestamp)"
    }

    /**
     * The constructor arguments after shouldShow are fixed for every request and passed unchanged
     * to the single-result base.
     */
    class ShopeeVideoTabRedDotParams(
        val shouldShow: Boolean
    ) : BaseSingleResultInteractor.SingleRequest(
        "FetchShopeeVideoBottomBarRedDotInteractor",
        "use_case",
        0,
        false
    )
}
