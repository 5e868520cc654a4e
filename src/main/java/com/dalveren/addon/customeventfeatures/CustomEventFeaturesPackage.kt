/*
 * Wraps a CustomEventFeaturesProvider in a React Native package that has no view managers and a
 * single native module, RNCustomEventFeaturesModule. Both factory methods are open, so a subclass
 * can supply a different package.
 */
package com.dalveren.addon.customeventfeatures

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.customeventfeatures.bridge.react.RNCustomEventFeaturesModule

abstract class CustomEventFeaturesPackage(val provider: CustomEventFeaturesProvider) {
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
                emptyList()

            /**
             * Each call builds a new module, but every module shares the one provider passed to
             * this package.
             */
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
                listOf(RNCustomEventFeaturesModule(reactContext, provider))
        }
    }
}
