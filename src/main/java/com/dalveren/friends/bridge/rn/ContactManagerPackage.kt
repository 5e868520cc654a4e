/*
 * Registers the friends bridge with React Native by creating one ContactManagerModule and one
 * FriendsToggleModule for each application context. No view managers are supplied.
 */
package com.dalveren.friends.bridge.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ContactManagerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return listOf(
            ContactManagerModule(reactContext),
            FriendsToggleModule(reactContext)
        ).toMutableList()
    }

    /**
     * No native views are offered, so the list is empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
