/*
 * Bridges the SDK React delegate to the app's React tab views. createContainer wraps an activity
 * in a ReactPageHost. createView then builds a ReactTabView on that container with the bundle as
 * its props, attaches it, and returns a handle that forwards show, hide and destroy calls to the
 * view.
 */
package com.dalveren.app.sdk.modules

import android.app.Activity
import android.content.Context
import android.view.View
import com.facebook.react.ReactInstanceManager
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.sdk.ReactPageHost
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.sdk.modules.app.react.ReactDelegate
import com.dalveren.sdk.modules.ui.react.ReactContainer
import com.dalveren.sdk.modules.ui.react.ReactViewHost

class ReactModule2 : ReactDelegate {
    /**
     * Lifecycle calls from the SDK are passed unchanged to the wrapped tab view.
     */
    class ReactViewHandle(private val view: ReactTabView) : ReactViewHost {
        override fun onShown() = view.onShow()
        override fun onHidden() = view.onHide()
        override fun getView(): View = view
        override fun onDestroy() = view.onDestroy()
    }

    override fun createView(
        context: Context?,
        container: ReactContainer?,
        pluginName: String?,
        bundle: com.google.gson.JsonObject?,
    ): ReactViewHost {
        // The bundle reaches the view as its JSON text; a null bundle becomes the text null.
        val props = bundle.toString()
        // The container must be a ReactPageHost, as createContainer returns; any other type, or
        // null, makes the cast throw. The tab view is made on the container's activity.
        val host = (container as ReactPageHost).reactHost
        val view = ReactTabView(
            container.context,
            pluginName,
            props,
            host,
        )

        container.attachTabView(view)
        return ReactViewHandle(view)
    }

    override fun getReactInstanceManager(): ReactInstanceManager? {
        val reactApp = ReactApplication.getInstance()
        // Null until the React application is initialized, so callers must handle a missing
        // manager.
        return if (reactApp.isInitialized) reactApp.component.reactInstanceManager() else null
    }

    override fun createContainer(
        activity: Activity?,
    ): ReactContainer = ReactPageHost(activity)
}
