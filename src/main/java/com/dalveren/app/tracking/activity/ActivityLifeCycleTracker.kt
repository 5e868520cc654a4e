/*
 * Implements activity lifecycle callbacks but acts only on create and resume. On the first created
 * activity that is not HomeActivity, it builds and destroys one WebView and installs SplitCompat.
 * Each resume names the screen on a lazily obtained FabricClient and logs a UPV event through
 * SPLoggerHelper.
 */
package com.dalveren.app.tracking.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import com.google.android.play.core.splitcompat.SplitCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.UPVData
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.FabricClient
import com.dalveren.autotracker.interfaces.TrackingInfoProvider

class ActivityLifeCycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Set only after both steps succeed; if either throws, it stays false and the next non-home
     * activity tries again.
     */
    private var webViewInitialized = false

    /**
     * BaseActivity3 supplies its own screenName; any other activity falls back to its class's
     * simple name.
     */
    private fun getScreenName(activity: Activity): String {
        return if (activity is BaseActivity3) {
            activity.screenName
        } else {
            activity.javaClass.simpleName
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        // Once, on the first non-home activity: create and destroy a WebView and install SplitCompat
        try {
            if (!webViewInitialized && activity !is HomeActivity) {
                WebView(activity).destroy()
                SplitCompat.install(activity.applicationContext)
                webViewInitialized = true
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {

        // The hashCode suffix tells apart two instances of the same screen in the name given to
        // FabricClient.
        val screenName = if (activity is BaseActivity3) {
            val url = activity.url
            if (url != null) {
                // Splitting on '?' keeps only the part before any query, e.g. a/b?x=1 becomes a/b;
                // a url with no '?' stays whole.
                val urlWithoutParams = url.split('?')[0]
                "${getScreenName(activity)} | url: $urlWithoutParams | id:${activity.hashCode()}"
            } else {
                "${getScreenName(activity)} | id:${activity.hashCode()}"
            }
        } else {
            "${getScreenName(activity)} | id:${activity.hashCode()}"
        }

        fabricClient.setCurrentScreen(screenName)

        // Activities that do not implement TrackingInfoProvider still log UPV, with null tracking
        // info.
        val trackingInfoProvider = activity as? TrackingInfoProvider
        val trackingInfo = trackingInfoProvider?.trackingInfo
        val spLoggerPayload = UPVData(
            getScreenName(activity),
            trackingInfo?.spLoggerString
        )
        SPLoggerHelper.instance.logEvent("UPV", spLoggerPayload)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private val fabricClient: FabricClient by lazy {
        ShopeeApplication.get().getComponent().fabricClient()
    }
}
