package com.dalveren.app.ui.actionbox2.view.head

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeaderTracker
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxTrackerImpl
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Navigator
import com.dalveren.co.R
import com.ixtefen.android.appkit.tools.ResourceHelper

/**
 * Head of the seller action box (its generated subclass binds the views): one row per seller
 * folder, each opening its folder; "read all" carries the order folder's unread count and marks
 * everything read; the empty view shows when nothing is listed.
 */
open class SellerActionBoxHeaderView(context: Context) : ConstraintLayout(context), ActionBoxHeader {
    lateinit var mNavigator: Navigator
    lateinit var actionCounter: ActionRequiredCounter
    lateinit var actionIdStore: ActionBoxProbeStore
    lateinit var mEventBus: EventBusHelper

    override lateinit var mReadAll: TextView
    override lateinit var mEmptyView: View
    lateinit var nofiFolderGroup: LinearLayout
    lateinit var nofiFolderLabel: TextView
    lateinit var emptyViewLabel: TextView
    lateinit var emptyViewBtn: Button

    /** Never negative; read-all is posted only when it is above zero. */
    private var unreadCount = 0

    final override val actionCategoryViewMap: MutableMap<Int, FolderItemView> = mutableMapOf()

    override val tracker: ActionBoxHeaderTracker =
        ActionBoxTrackerImpl(context, actionCategoryViewMap, ORDER_FOLDER, { unreadCount })

    init {
        ((context as ComponentProvider<*>).getComponent() as HomeActivityComponent).inject(this)
    }

    /** Runs once the generated subclass has bound the views. */
    protected fun afterViews() {
        NotiFolders.getSellerFolderList().forEach { folder ->
            val row = folder.createView(context) ?: return@forEach
            if (!folder.isEnabled) {
                row.visibility = View.GONE
            }
            row.setOnClickListener {
                tracker.trackFolderClick(folder.folderType, row.unreadCount)
                mNavigator.openNotiFolder(folder.folderType)
            }
            nofiFolderGroup.addView(row, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            actionCategoryViewMap[folder.folderType] = row
        }
        updateReadAll(0)
    }

    fun onReadAllClick() {
        tracker.trackReadAllClick(ORDER_FOLDER)
        if (unreadCount > 0) {
            mEventBus.getEventBusInstance().readAllEvent.post()
        }
    }

    private fun updateReadAll(count: Int) {
        unreadCount = count.coerceAtLeast(0)
        if (unreadCount == 0) {
            mReadAll.setTextColor(ResourceHelper.getColor(R.color.black26))
            mReadAll.setText(R.string.sp_label_read_all)
        } else {
            mReadAll.setTextColor(ResourceHelper.getColor(R.color.primary))
            mReadAll.text = ResourceHelper.getString(R.string.sp_label_read_all).toString() + " (" + unreadCount + ")"
        }
    }

    override fun setFolderBadge(folderNotiBadgeInfo: FolderNotiBadgeInfo) {
        post {
            actionCategoryViewMap.forEach { (type, row) ->
                row.unreadCount = folderNotiBadgeInfo.unreadCountMap[type] ?: 0
            }
            updateReadAll(actionCategoryViewMap[ORDER_FOLDER]?.unreadCount ?: 0)
        }
    }

    override fun setNotiBadge(notiBadgeInfo: NotiBadgeInfo) {
        post {
            notiBadgeInfo.updatedNotiFolder?.let { folder ->
                actionCategoryViewMap[folder.notiFolderId]?.unreadCount = folder.unreadCount
                if (folder.notiFolderId == ORDER_FOLDER) {
                    updateReadAll(folder.unreadCount)
                }
            }
        }
    }

    private companion object {
        /** The seller's order folder, whose count "read all" shows. */
        const val ORDER_FOLDER = 17
    }
}
