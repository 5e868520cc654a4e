package com.dalveren.pluginmediabridge

import android.app.Activity
import com.dalveren.base.BaseAppContext
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class MediaBridgeFeatureProvider: BaseAppContext(), WebBridgePackageProvider {
    /**
     * Each call builds a new module set bound to the given activity.
     */
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgeProvider> {
        return listOf(MediaBridgeModules(activity))
    }
}
