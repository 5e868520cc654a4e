package com.dalveren.app.ui.actionbox2.view.head.tracking

/**
 * Tracks an action box head: the impression of its folder rows while it is on screen (between
 * start and stop, resumed and paused with the screen) and the taps on a folder and on "read all".
 */
interface ActionBoxHeaderTracker {
    fun start()

    fun stop()

    fun onResume()

    fun onPause()

    fun trackReadAllClick(folderType: Int)

    fun trackFolderClick(folderType: Int, unreadCount: Int)
}
