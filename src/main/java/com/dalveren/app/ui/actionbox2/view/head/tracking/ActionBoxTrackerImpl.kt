package com.dalveren.app.ui.actionbox2.view.head.tracking

import android.content.Context
import android.view.View
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.app.util.ComponentProvider
import com.google.gson.JsonObject

/**
 * The head tracker of the home screen's action boxes: once per showing (start, or a resume while
 * shown) the visible folder rows go as one impression, each with its folder type and unread count
 * (the read-all folder's count is the one its head shows); a tapped folder and "read all" go as
 * clicks.
 */
class ActionBoxTrackerImpl(
    context: Context,
    private val folderViews: Map<Int, FolderItemView>,
    private val readAllFolderType: Int,
    private val readAllUnreadCount: () -> Int,
) : ActionBoxHeaderTracker {

    lateinit var bitTrackerV3: TrackingV3Tracker

    private var shown = false
    private var paused = false

    init {
        ((context as ComponentProvider<*>).getComponent() as HomeActivityComponent).inject(this)
    }

    override fun start() {
        shown = true
        if (!paused) trackImpression()
    }

    override fun stop() {
        shown = false
    }

    override fun onResume() {
        paused = false
        if (shown) trackImpression()
    }

    override fun onPause() {
        paused = true
    }

    override fun trackReadAllClick(folderType: Int) {
        bitTrackerV3.trackClick(READ_ALL, SECTION, folderData(folderType, readAllUnreadCount()))
    }

    override fun trackFolderClick(folderType: Int, unreadCount: Int) {
        bitTrackerV3.trackClick(FOLDER, SECTION, folderData(folderType, unreadCount))
    }

    private fun trackImpression() {
        val rows = folderViews.filter { it.value.visibility == View.VISIBLE }
            .map { folderData(it.key, if (it.key == readAllFolderType) readAllUnreadCount() else it.value.unreadCount) }
        if (rows.isNotEmpty()) {
            bitTrackerV3.trackImpression(FOLDER, SECTION, rows)
        }
    }

    private fun folderData(folderType: Int, unreadCount: Int) = JsonObject().apply {
        addProperty("folder_type", folderType)
        addProperty("unread_count", unreadCount)
    }

    private companion object {
        const val SECTION = "action_box_header"
        const val FOLDER = "noti_folder"
        const val READ_ALL = "read_all"
    }
}
