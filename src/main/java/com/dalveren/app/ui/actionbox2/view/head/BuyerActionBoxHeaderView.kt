package com.dalveren.app.ui.actionbox2.view.head

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.ext.setDebouncedOnClickListener
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ActivityFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.FoodFolder
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeaderTracker
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxTrackerImpl
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.client.ClientHelper
import com.dalveren.co.R
import javax.inject.Inject

/**
 * Header for the buyer action box, showing notification folders, a read-all control and an empty
 * state.
 */
@SuppressLint("ViewConstructor")
open class BuyerActionBoxHeaderView : ConstraintLayout, ActionBoxHeader {
    @Inject
    lateinit var mNavigator: Navigator

    @Inject
    lateinit var actionCounter: ActionRequiredCounter

    @Inject
    lateinit var activityCounter: ActivityCounter

    @Inject
    lateinit var actionIdStore: ActionBoxProbeStore

    @Inject
    lateinit var activityIdStore: ActivityIdStore

    @Inject
    lateinit var mEventBus: EventBusHelper

    @Inject
    lateinit var mActivity: Activity

    /**
     * Never negative because updateReadAll clamps it. onReadAllClick raises the event only when it
     * is above zero.
     */
    private var unreadCount = 0
    override lateinit var mReadAll: TextView
    override lateinit var mEmptyView: View
    lateinit var nofiFolderGroup: LinearLayout
    lateinit var nofiFolderLabel: TextView

    lateinit var dividerViewGroup: ConstraintLayout
    lateinit var divider: View

    lateinit var emptyViewBtn: Button
    lateinit var emptyViewLabel: TextView
    lateinit var emptyViewIcon: ImageView


    /**
     * Folder views keyed by folderType and filled by bindFolders. Badge updates for keys not in
     * the map are ignored.
     */
    final override val actionCategoryViewMap: MutableMap<Int, FolderItemView> = mutableMapOf()

    // the lambda supplies the current read-all unread count
    override val tracker: ActionBoxHeaderTracker = ActionBoxTrackerImpl(context, actionCategoryViewMap, 4, { unreadCount })

    /**
     * The context must implement ComponentProvider with a HomeActivityComponent, otherwise the casts throw
     * ClassCastException.
     */
    @SuppressLint("ClickableViewAccessibility", "CustomViewStyleable")
    constructor(context: Context) : super(context) {
        (context as ComponentProvider<*>).getComponent().let {
            (it as HomeActivityComponent).inject(this)
        }
    }

    private fun bindFolderSection() {
        nofiFolderLabel.setText(R.string.sp_label_order_updates)
        // The registry version is applied directly as a visibility, so it must hold a View
        // visibility constant.
        dividerViewGroup.visibility = ClientHelper.NotifFolderRegistry.getVersion()
    }

    private fun bindEmptyView() {
        emptyViewLabel.setText(R.string.sp_label_no_orders_yet)
        emptyViewIcon.setImageResource(R.drawable.ic_no_product)
        emptyViewBtn.visibility = View.VISIBLE
        emptyViewBtn.setOnClickListener {
            // The tab switch happens only inside HomeActivity, and homeController!! throws if it
            // is null.
            if (mActivity is HomeActivity) {
                (mActivity as HomeActivity).homeController!!.setSelectTab("home")
            }
        }
    }

    private fun bindFolders() {
        NotiFolders.getBuyerFolders().forEach { folder ->
            folder.createView(context)?.let {
                // Disabled folders still get a view and a map entry but stay GONE, so badge counts
                // still reach them.
                if (!folder.isEnabled) {
                    it.visibility = View.GONE
                }
                it.setDebouncedOnClickListener(
                    NotiFolderClickListener(
                        it,
                        folder,
                        this
                    ), 350
                )

                nofiFolderGroup.addView(
                    it, LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                )
                actionCategoryViewMap[folder.folderType] = it
            }
        }
        bindEmptyView()
        bindFolderSection()
    }

    fun onReadAllClick() {
        // The click is tracked even when nothing is unread.
        tracker.trackReadAllClick(4)
        if (unreadCount > 0) {
            mEventBus.getEventBusInstance().readAllEvent.post()
        }
    }

    fun refresh() {
        bindFolders()
    }

    // 更新未读数的UI显示
    private fun updateReadAll(count: Int) {
        // For example, a count of -3 is stored as 0 and shows the plain grey label. A count of 5
        // shows the label plus " (5)" in the primary colour.
        unreadCount = count.coerceAtLeast(0)

        if (count <= 0) {
            mReadAll.setTextColor(ResourceHelper.getColor(R.color.black26))
            mReadAll.setText(R.string.sp_label_read_all)
        } else {
            mReadAll.setTextColor(ResourceHelper.getColor(R.color.primary))
            mReadAll.text = ResourceHelper.getString(R.string.sp_label_read_all).toString() + " (" + count + ")"
        }
    }

    override fun setFolderBadge(folderNotiBadgeInfo: FolderNotiBadgeInfo) {
        // Posted to the view's message queue, so the updates run on the UI thread.
        post {
            actionCategoryViewMap.keys.filter {
                it != 4
            }.forEach {
                // Folders missing from unreadCountMap are reset to 0.
                val unreadCount = folderNotiBadgeInfo.unreadCountMap[it] ?: 0
                actionCategoryViewMap[it]?.unreadCount = unreadCount
                if (it == 4) {
                    updateReadAll(unreadCount)
                }
            }

        }

    }

    override fun setNotiBadge(notiBadgeInfo: NotiBadgeInfo) {
        post {
            // Only the one updated folder changes. A null updatedNotiFolder does nothing.
            notiBadgeInfo.updatedNotiFolder?.let { folder ->
                actionCategoryViewMap[folder.notiFolderId]?.unreadCount = folder.unreadCount
                // Folder 4 also drives the read-all label and count.
                if (folder.notiFolderId == 4) {
                    updateReadAll(folder.unreadCount)
                }
            }
        }
    }

    class NotiFolderClickListener(
        private val folderItem: FolderItemView,
        private val folder: BuyerNotifolder,
        private val header: BuyerActionBoxHeaderView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Tracks the badge count as it was at tap time, before any clearing below.
            header.tracker.trackFolderClick(
                folder.folderType,
                folderItem.unreadCount
            )
            when (folder) {
                ActivityFolder -> {
                    header.mNavigator.openActivityFolder()
                }
                FoodFolder -> {
                    // clear the noti count and turn to the rn page.
                    header.actionCounter.clear(11)
                    header.mNavigator.openRNPage("@shopee-rn/foody/NOTIFICATION_PAGE")
                }
                else -> {
                    header.mNavigator.openNotiFolder(folder.folderType)
                }
            }
        }
    }

}
