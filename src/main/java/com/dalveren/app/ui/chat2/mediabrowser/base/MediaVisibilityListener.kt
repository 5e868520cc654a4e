package com.dalveren.app.ui.chat2.mediabrowser.base

/** A media browser page told when it becomes the shown page and when it stops being it. */
interface MediaVisibilityListener {
    fun activate()

    fun deactivate()
}
