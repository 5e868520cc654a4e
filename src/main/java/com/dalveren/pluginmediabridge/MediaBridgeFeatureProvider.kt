/*
 * Supplies the media bridge to both kinds of host: a web bridge provider bound to the given
 * activity, and a React package.
 */
package com.dalveren.pluginmediabridge

import android.app.Activity
import com.facebook.react.ReactPackage
import com.dalveren.base.BaseAppContext
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class MediaBridgeFeatureProvider: BaseAppContext(), WebBridgePackageProvider, ReactPackageProvider {
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgeProvider> {
        // Each call builds a new provider, tied to the activity passed in on that call.
        return listOf(MediaBridgeModules(activity))
    }

    /** React's face of the same bridge: the "GAMediaSelect" module. */
    override fun provideReactPackages(): List<ReactPackage> {
        return listOf(MediaBridgeReactPackage())
    }
}
