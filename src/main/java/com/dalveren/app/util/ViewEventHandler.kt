package com.dalveren.app.util

import com.dalveren.app.ui.base.ViewEvent

/**
 * A screen that owns its presenters without being a BaseActivity2 (it is handed to
 * [com.dalveren.app.activity.ActivityModule] as the presenter scope) and is told of the view
 * events its presenters send that no view took: one the view ignored, or one that arrived after
 * the view had detached.
 */
interface ViewEventHandler : PresenterScope {
    fun onEventIgnored(event: ViewEvent<*>)

    fun onEventDetached(event: ViewEvent<*>)
}
