/*
 * Connects the media SDK to the host app. On init it sets up the support library and passes the
 * plugin context to MediaContextFactory, writing it under a lock on that class. It then registers
 * disk clean-up callbacks, on a background task if init runs on the main thread. Web and React
 * hosts get their bridge packages from it, with new instances on each call. Its app lifecycle
 * hooks do nothing.
 */
package com.dalveren.sz.mediasdk.bridge

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock

import bolts.Task

import com.facebook.react.ReactPackage
import com.dalveren.base.BaseProvider
import com.dalveren.base.app.AppLifecycleCallback
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.DiskCleanUpCallbackProvider
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaReactPackage
import com.dalveren.sz.mediasdk.diskusage.SSZExternalDiskUsageCallback
import com.dalveren.sz.mediasdk.diskusage.SSZMediaDiskUsageCallback
import com.dalveren.sz.mediasdk.mediautils.utils.MediaContextFactory
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

class SSZMediaSDKBridgeProvider : BaseProvider(), WebBridgeProvider, ReactPackageProvider, AppLifecycleCallback {

    override fun init(app: Application) {
        MediaLog.debug("SSZMediaManager", "BridgeProvider - init ")
        super.init(app)
        MediaSDKSupportLibrary.init(app)
        MediaLog.debug(

            "MediaSDKBridge",
            "invoke init"
        )
        super.init(app, context)
        var context: BaseContext
        // If reading pluginContext throws, the factory's context is left as it was and init
        // carries on without logging.
        try {
            context = pluginContext
            // The write holds the lock on the MediaContextFactory class object, so only code that
            // takes the same lock is ordered with it.
            synchronized(MediaContextFactory::class.java) {
                MediaContextFactory.context = context
            }
        } catch (e: Throwable) {
        }

        // Runs only after the factory context step, so that step is finished before any
        // registration work is queued or run.
        doInBackground()
    }

    /**
     * Registers the media SDK disk clean-up callbacks; posted to a background task when called on the main thread.
     */
    private fun doInBackground() {
        val runnable = Runnable {

            val start = SystemClock.currentThreadTimeMillis()

            MediaLog.debug(

                "SSZMediaManager", "BridgeProvider - doInBackground "

            )
            try {
                // A missing provider skips registration. Any exception from the lookup or from
                // register is logged and not rethrown, so init still returns normally.
                var provider = ServiceRouter.getInterface(DiskCleanUpCallbackProvider::class.java)
                MediaLog.info(
                    "MediaSDKBridge",
                    "DiskCleanUpCallbackProvider: $provider"
                )
                if (provider != null) {
                    // Both callbacks go in one list. The second is built with the application
                    // passed to init.
                    provider.register(
                        listOf<DiskUsageManager.DiskCleanUpCallback>(
                            SSZMediaDiskUsageCallback(),
                            SSZExternalDiskUsageCallback(app)
                        )
                    )
                }
            } catch (e: Exception) {
                MediaLog.error(
                    "MediaSDKBridge",
                    "doInBackground catch exception  message:" + e.message
                )
            }

        }
        // On the main thread the work is handed to a bolts background task, and init returns
        // before registration ends. On any other thread it runs inline, so registration is
        // complete when init returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Task.callInBackground(RunnableCallable(runnable))
        } else {
            runnable.run()
        }
    }

    /**
     * This hook and the four after it are left empty for this provider.
     */
    override fun onPostLaunchTask() {
        // Void
    }

    override fun onAppInForeground() {
        // Void
    }

    override fun onHomePageRendered() {
        // Void
    }

    override fun onAppInBackground() {
        // Void
    }

    override fun onWarmUpHeavyObjects() {
        // Void
    }

    /**
     * Each call wraps a new WebBridgeModules bound to the given activity, in a one-element list.
     */
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgePackage> {
        MediaLog.debug(

            "SSZMediaManager", "BridgeProvider - provideWebBridgePackages"

        )
        return listOf(WebBridgeModules(activity))
    }

    /**
     * Each call returns a one-element list with a new SSZMediaReactPackage.
     */
    override fun provideReactPackages(): List<ReactPackage> {
        MediaLog.debug(

            "SSZMediaManager", "BridgeProvider - provideReactPackages - 2"

        )
        return listOf<ReactPackage>(SSZMediaReactPackage())
    }

}
