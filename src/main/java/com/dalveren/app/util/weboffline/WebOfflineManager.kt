/*
 * Wraps the offline interceptor behind a feature toggle so pages can be preloaded, answered from
 * its local cache, and the cache reset. The toggle is read once, and each call does nothing, or
 * returns null, while it is off. initialize passes the application to the interceptor, and the
 * other three calls work through its shared instance. Every interceptor failure is logged and
 * swallowed, so callers never see an exception from here.
 */
package com.dalveren.app.util.weboffline

import android.webkit.WebResourceResponse
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sz.offlinemanager.OfflineInterceptor

object WebOfflineManager {
    /**
     * Read once when the object is first used, so a toggle change only applies in a new process.
     */
    private val isEnabled =
        ShopeeApplication.get().component.featureToggleManager()
            .isEnabled("6569f45f2fc1fc23ce80d3a5916ff778c9f8a11d74889fd3c5bda0fb621ae60a")

    fun initialize() {
        if (isEnabled) {
            try {
                OfflineInterceptor.setApplication(ShopeeApplication.get())
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }

    /**
     * Clearing the cache is done by calling init again on the interceptor instance.
     */
    fun clearCache() {
        if (isEnabled) {
            try {
                OfflineInterceptor.getInstance().init()
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }

    /**
     * Null here covers both the toggle being off and an interceptor failure.
     */
    fun getOfflineResponse(url: String?): WebResourceResponse? {
        return if (isEnabled) {
            try {
                OfflineInterceptor.getInstance().interceptWebViewRequest(url)
            } catch (e: Exception) {
                Logger2.logException(e)
                null
            }
        } else {
            null
        }
    }

    fun cachePage(url: String?) {
        if (isEnabled) {
            try {
                OfflineInterceptor.getInstance().preload(url)
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }
}
