/*
 * Shows the feature toggle list and lets a tap flip a toggle's override. The view injects its
 * dependencies from the hosting activity's SettingComponent. initList then attaches the presenter,
 * installs the adapter and asks the presenter to load mappings, and the presenter calls back into
 * showProgress, hideProgress and showResults. Each row is a FeatureToggleCell that reads its
 * hashed name, category and state from the presenter and the FeatureToggleManager, so re-binding a
 * row redraws its checkbox, colour and badges.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingCell
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView_
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class FeatureToggleView(context: Context) : LinearLayout(context),
    OrderListAdapter.ItemClickListener<String> {
    /**
     * These colours are resolved once, when the companion is first used, rather than for each
     * cell.
     */
    companion object {
        val primaryColor = ResourceHelper.getColor(R.color.primary)
        val defaultTextColor = ResourceHelper.getColor(R.color.black87)
    }

    lateinit var mScope: PresenterScope
    lateinit var mActivity: Activity
    lateinit var mPresenter: FeatureTogglePresenter
    private lateinit var mAdapter: FeatureToggleAdapter
    lateinit var mProgress: LoadingOverlay
    lateinit var mFeatureToggleManager: FeatureToggleManager

    /**
     * The context must implement Provider2 with a get() that returns a SettingComponent, or the
     * casts throw ClassCastException. The component must also already be assigned when this view
     * is built.
     */
    init {
        val activity = context as Provider2<*>

        (activity.get() as SettingComponent).inject(this)
    }

    /**
     * The adapter and the presenter link must exist before loadMappings runs, because the
     * presenter calls showProgress at once and later calls showResults, which uses mAdapter.
     */
    fun initList() {
        mScope.attach(mPresenter)
        mPresenter.attach(this)

        mAdapter = FeatureToggleAdapter(mPresenter)
        mAdapter.setItemClickListener(this)
        requireViewById<RecyclerView>(R.id.recyclerView).layoutManager = NPALinearLayoutManager(context)
        requireViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        mPresenter.loadMappings()
    }

    fun showResults(dataSource: List<String>) {
        mAdapter.setItems(dataSource)
        mAdapter.notifyDataSetChanged()
    }

    fun hideProgress() {
        mProgress.hide()
    }

    fun showProgress() {
        mProgress.show()
    }

    /**
     * Releases the manager's state, then redraws every row so that each cell re-reads its enabled
     * and override status.
     */
    fun refreshList() {
        mFeatureToggleManager.release()
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(view: View?, item: String?, position: Int) {
        if (view is FeatureToggleCell) {
            // The new state is the opposite of what the checkbox shows now, so a checked row
            // becomes disabled.
            val enabled = !view.cellView.isChecked
            val hashedName = mPresenter.getHashedName(item)
            mFeatureToggleManager.setOverride(hashedName, enabled)
            // This toggle only takes effect after the app restarts
            if (hashedName == "713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb") {
                ToastManager.getInstance().showToast("Please wait for app to restart")
                ShopeeApplication.setRestartRequired(true)
            }
            // Re-binding the same row updates its checkbox and text colour from the manager right
            // away.
            view.accept(item)
        }
    }

    override fun onItemLongClick(view: View?, item: String?) {
    }

    private class FeatureToggleCell(
        context: Context,
        private val presenter: FeatureTogglePresenter,
    ) : LinearLayout(context), DataConsumer<String> {
        val cellView: SettingCell = SettingTwoLineItemView_.build(context)

        init {
            cellView.setCheckboxVisible(true)
            cellView.setClickable(false)
            cellView.setCheckboxClickable(false)

            addView(cellView)
        }

        override fun accept(data: String?) {
            val hashedName = presenter.getHashedName(data)
            val category = presenter.getCategory(data)

            cellView.setTextPrimary(data)
            cellView.setChecked(presenter.getFeatureToggleManager().isEnabled(hashedName))
            // Rows for which the manager reports a changed override use the primary colour; all
            // other rows use the default text colour.
            val dataColor = if (presenter.getFeatureToggleManager().isOverrideChanged(hashedName)) {
                primaryColor
            } else {
                defaultTextColor
            }
            cellView.setTextPrimaryColor(dataColor)

            // Badges and padding are set only when a category was loaded for this name.
            if (category != null) {
                if (category.isLiveFeature) {
                    cellView.setBadge("Live", View.VISIBLE)
                    // With the Live badge, the left padding shrinks to 2dp; without it, the left
                    // padding is 14dp. The right padding stays 4dp in both cases.
                    cellView.setContentPadding(
                        context.dpToPx(2),
                        0,
                        context.dpToPx(4),
                        0
                    )
                } else {
                    cellView.setBadge("", View.GONE)
                    cellView.setContentPadding(
                        context.dpToPx(14),
                        0,
                        context.dpToPx(4),
                        0
                    )
                }
                // The Test badge is decided separately from the Live badge, so both can show at
                // once.
                if (category.isNonLiveFeature) {
                    cellView.setSecondaryBadge("Test", View.VISIBLE)
                } else {
                    cellView.setSecondaryBadge("", View.GONE)
                }
            }
        }
    }

    private class FeatureToggleAdapter(private val presenter: FeatureTogglePresenter) :
        OrderListAdapter<String>() {
        override fun createItemView(parent: ViewGroup): View? {
            return FeatureToggleCell(parent.context, presenter)
        }
    }
}
