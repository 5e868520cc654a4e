package com.dalveren.app.tracking.actionbox

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.view.NotificationSubTab
import com.google.gson.JsonObject

/**
 * The BI events of the action boxes (the notification folders' lists): the box's page view and
 * impression, its rows seen, tapped and expanded, the folder tabs and the activity tabs. Rows and
 * boxes carry the box type; a folder is named by its route name, its tab by the notification tab
 * that holds it.
 */
object ActionBoxTracker {
    private const val SECTION = "action_box"
    private const val NONE = "none"

    /** The folder's route name, or "none" for a type no folder has. */
    @JvmStatic
    fun getFolderName(folderType: Int): String = NotiFolders.findFolderByType(folderType)?.routeName ?: NONE

    /** The notification tab (buyer's or seller's) that holds the folder, or "none". */
    @JvmStatic
    fun getTabName(folderType: Int): String {
        val tab = when {
            NotiFolders.getBuyerFolders().any { it.folderType == folderType } -> NotificationSubTab.MyNotification
            NotiFolders.getSellerFolderList().any { it.folderType == folderType } -> NotificationSubTab.SellerNotification
            else -> null
        }
        return tab?.name ?: NONE
    }

    @JvmStatic
    fun trackTabClick(tracker: TrackingV3Tracker, tabIndex: Int) {
        tracker.trackClick("tab", SECTION, JsonObject().apply { addProperty("tab_index", tabIndex) })
    }

    @JvmStatic
    fun trackFolderTab(tracker: TrackingV3Tracker, folderType: Int) {
        tracker.trackClick("noti_folder_tab", SECTION, folderData(folderType))
    }

    @JvmStatic
    fun trackPageView(tracker: TrackingV3Tracker, boxType: Int) {
        tracker.logView(ViewCommon(false, false, tracker.getFromPage(), null), boxData(boxType))
    }

    @JvmStatic
    fun trackImpression(tracker: TrackingV3Tracker, boxType: Int) {
        tracker.trackImpression(SECTION, boxData(boxType))
    }

    /** Sends the rows of the box's list seen in one go, each with the box type and folder. */
    @JvmStatic
    fun createImpressionObserver(list: RecyclerView, tracker: TrackingV3Tracker, boxType: Int, folderType: Int) =
        RecyclerViewImpressionObserver2(list) { rows ->
            rows.forEach { it.addProperty("box_type", boxType); it.addProperty("folder_type", folderType) }
            tracker.trackImpression("action_item", SECTION, rows)
        }

    /** A row expanded or folded. */
    @JvmStatic
    fun trackView(tracker: TrackingV3Tracker, boxType: Int, slot: Int, info: ActionContentInfo, isExpand: Boolean, childType: Int) {
        val data = rowData(boxType, slot, info, childType).apply { addProperty("is_expand", isExpand) }
        tracker.trackClick(if (isExpand) "expand" else "collapse", SECTION, data)
    }

    @JvmStatic
    fun trackClick(tracker: TrackingV3Tracker, boxType: Int, slot: Int, info: ActionContentInfo, childType: Int) {
        tracker.trackClick("action_item", SECTION, rowData(boxType, slot, info, childType))
    }

    private fun boxData(boxType: Int) = JsonObject().apply { addProperty("box_type", boxType) }

    private fun folderData(folderType: Int) = JsonObject().apply {
        addProperty("folder_type", folderType)
        addProperty("noti_folder", getFolderName(folderType))
        addProperty("noti_tab", getTabName(folderType))
    }

    private fun rowData(boxType: Int, slot: Int, info: ActionContentInfo, childType: Int) =
        info.getImpressionData().apply {
            addProperty("box_type", boxType)
            addProperty("slot", slot)
            addProperty("child_type", childType)
        }
}
