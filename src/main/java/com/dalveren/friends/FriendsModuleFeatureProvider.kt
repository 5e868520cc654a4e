/*
 * Plugs the friends feature into the host app. It gives the React Native side one contact-manager
 * package and gives web pages three contact bridge modules tied to the current activity. It also
 * forwards app foreground and background changes to FriendStatusHandler. The launch and warm-up
 * hooks do nothing.
 */
package com.dalveren.friends

import android.app.Activity
import com.facebook.react.ReactPackage
import com.dalveren.base.BaseAppContext
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.react.ReactFeatureProvider
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.friends.bridge.rn.ContactManagerPackage
import com.dalveren.friends.bridge.web.AddContactModule
import com.dalveren.friends.bridge.web.GetContactListModule
import com.dalveren.friends.bridge.web.SyncContactsModule
import com.dalveren.friends.status.FriendStatusHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class FriendsModuleFeatureProvider : BaseAppContext(),
        ReactFeatureProvider,
        WebBridgePackageProvider,
        AppLifecycleListener {
    override fun onPostLaunchTask() {
    }

    override fun onWarmUpHeavyObjects() {

    }

    override fun provideReactPackages(): MutableList<ReactPackage> {
        return mutableListOf(ContactManagerPackage())
    }

    /**
     * Each getModules call builds new instances of the three modules, all bound to the activity
     * captured here.
     */
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgeProvider> {
        return listOf(object : WebBridgeProvider {
            override fun getModules(): MutableList<BridgeModule<out Any, out Any>> {
                return mutableListOf(
                        GetContactListModule(activity),
                        SyncContactsModule(activity),
                        AddContactModule(activity)
                )
            }
        })
    }

    override fun onAppInForeground() {
        FriendStatusHandler.onAppForeground()
    }

    override fun onAppInBackground() {
        FriendStatusHandler.onAppBackground()
    }
}
