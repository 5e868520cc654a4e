/*
 * Registers a React Native view manager under a caller-supplied name; every view JS creates with
 * that name triggers a developer alert and renders an empty View.
 */
package com.dalveren.base.react

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.ixtefen.devalert.library.DevAlert

class DummyReactViewManager(private val viewName: String) : SimpleViewManager<View>() {

    override fun createViewInstance(reactContext: ThemedReactContext): View {
        DevAlert.show(viewName, "$viewName feature is not available in this app")
        return View(reactContext)
    }

    override fun getName(): String = viewName
}
