/*
 * Adds a header row to an action box view. The subclass builds the header in initHeaderView, which
 * runs after the base initView. Every later header call goes through mHeaderView. Pause and resume
 * are passed on to the header's tracker. View and click tracking subtract one from the real slot
 * to skip the header row. updateEmptyState switches the list background, the read-all control and
 * the empty view between empty and non-empty content.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.tracking.actionbox.ActionBoxTracker
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeader
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.client.ClientHelper
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

abstract class ActionBoxWithHeaderView(context: Context, boxType: Int) : ActionBoxView(context, boxType) {

    /**
     * Assigned only in initHeaderView. Reading it before that throws
     * UninitializedPropertyAccessException, so the lifecycle and setter methods rely on initView
     * having run first.
     */
    lateinit var mHeaderView: ActionBoxHeader

    override fun onPause(){
        super.onPause()
        mHeaderView.tracker.onPause()
    }

    override fun onResume(){
        super.onResume()
        mHeaderView.tracker.onResume()
        ActionBoxTracker.trackImpression(trackingSession, boxType)
    }

    // the header occupies the first row, so the slot is shifted by one
    override fun trackView(tracker:TrackingV3Tracker?, slot:Int, data: ActionContentInfo?, isUnread:Boolean, realSlot:Int){
        super.trackView(tracker,slot,data,isUnread,realSlot-1)
    }

    /**
     * Uses the same header offset as trackView, so a click with realSlot 3 is reported as slot 2.
     */
    override fun trackClick(tracker:TrackingV3Tracker?, slot:Int, data:ActionContentInfo?, realSlot:Int){
        super.trackClick(tracker,slot,data,realSlot-1)
    }

    /**
     * Shows a confirm dialog with a title plus cancel and confirm buttons. Only the positive
     * button calls presenter.refreshCounter; cancelling does nothing.
     */
    fun showReadAllDialog() {
        DialogHelper.showConfirmDialog(context, 0, R.string.sp_label_read_all_shopee_updates,
            R.string.sp_label_read_all_cancel, R.string.sp_label_read_all_confirm, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                presenter.refreshCounter()
            }
        })
    }

    fun setCategoryText(position: Int, title: String?) {
        mHeaderView.setCategoryText(position,title)
    }

    fun setFolderBadge(folderNotiBadgeInfo: FolderNotiBadgeInfo) {
        mHeaderView.setFolderBadge(folderNotiBadgeInfo)
    }

    fun setNotiBadge(notiBadgeInfo: NotiBadgeInfo) {
        mHeaderView.setNotiBadge(notiBadgeInfo)
    }

    override fun updateEmptyState(){
        if (adapter.isContentEmpty) {
            actionRequiredList.setBackgroundColor(ResourceHelper.getColor(R.color.white))
            mHeaderView.setReadAllViewVisibility(View.GONE)

            // When no header is shown, the empty view is forced visible on the two-tier variant
            // background.
            if (!mHeaderView.isVisible()) {
                mHeaderView.setEmptyViewVisibility(View.VISIBLE)
                actionRequiredList.setBackgroundColor(ResourceHelper.getColor(R.color.two_tier_variant_bg))
            } else {
                // The registry value is passed straight through as the empty view's visibility.
                // Unless it equals View.VISIBLE, the list background is set to the variant colour.
                val version = ClientHelper.NotifFolderRegistry.getVersion()
                if (version != View.VISIBLE) {
                    actionRequiredList.setBackgroundColor(ResourceHelper.getColor(R.color.two_tier_variant_bg))
                }
                mHeaderView.setEmptyViewVisibility(version)
            }


        } else {
            actionRequiredList.setBackgroundColor(ResourceHelper.getColor(R.color.transparent))
            mHeaderView.setReadAllViewVisibility(View.VISIBLE)
            mHeaderView.setEmptyViewVisibility(View.GONE)
        }
    }

    override fun initView() {
        super.initView()
        // Runs after the base initView, so initHeaderView can attach the header to the adapter.
        initHeaderView()
    }

    abstract fun initHeaderView()
}
