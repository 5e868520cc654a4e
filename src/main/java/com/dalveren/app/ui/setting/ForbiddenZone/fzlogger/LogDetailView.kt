/*
 * Shows the log entries of one tag in a RecyclerView and offers to delete them. The view gets its
 * presenter, activity and scope from the SettingComponent that its context supplies. initViews
 * binds and attaches the presenter and then asks it to load. The presenter replies through
 * showLogs, which fills a LogAdapter whose rows are LogItemHolder instances. A confirmed delete
 * clears the tag in LogFacade and reloads through the presenter, so the list refreshes by the same
 * path.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.TimeFormatter
import com.dalveren.co.R
import com.dalveren.fzlogger.LogFacade
import com.dalveren.fzlogger.LogItemData

@SuppressLint("ViewConstructor")
open class LogDetailView(context: Context, val logTag: String) :
    LinearLayout(context), OrderListAdapter.ItemClickListener<LogItemData> {

    lateinit var mPresenter: LogDetailPresenter

    lateinit var mActivity: Activity

    lateinit var mScope: PresenterScope

    private lateinit var adapter: LogAdapter

    /**
     * The context must be an activity that implements Provider2 and supplies a SettingComponent;
     * otherwise the cast throws during construction.
     */
    init {
        ((context as Provider2<*>).get2() as SettingComponent).inject(this)
    }

    /**
     * The scope is bound and the view attached before loadLogs, because loadLogs calls straight
     * back into showLogs. The layout holding R.id.recyclerView must already be present.
     */
    fun initViews() {
        mScope.bind(mPresenter)
        mPresenter.attach(this)

        adapter = LogAdapter()
        adapter.setItemClickListener(this)

        requireViewById<RecyclerView>(R.id.recyclerView).layoutManager = NPALinearLayoutManager(context)
        requireViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        mPresenter.loadLogs(logTag)
    }

    /**
     * Replaces all rows and redraws the whole list. initViews must have run first, because adapter
     * is only set there.
     */
    fun showLogs(result: List<LogItemData>) {
        adapter.setItems(result)
        adapter.notifyDataSetChanged()
    }

    override fun onItemLongClick(view: View?, item: LogItemData) {}

    override fun onItemClick(view: View?, item: LogItemData, position: Int) {}

    private class LogAdapter : OrderListAdapter<LogItemData>() {
        override fun createItemView(parent: ViewGroup): View {
            return LogItemHolder(parent)
        }
    }

    private class LogItemHolder(parent: ViewGroup) :
        LinearLayout(parent.context), DataConsumer<LogItemData> {

        private val titleView: TextView
        private val timeView: TextView
        private val contentView: TextView

        init {
            // Row views carry RecyclerView.LayoutParams so that each row is full width and as tall
            // as its content.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The view is inflated against parent only for its layout parameters and is not
            // attached, because the holder adds it to itself below.
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.fz_logger_detail_item_layout, parent, false)
            addView(
                rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            titleView = rootView.requireViewById<AppCompatTextView>(R.id.tvTitle)
            timeView = rootView.requireViewById<AppCompatTextView>(R.id.tvTime)
            contentView = rootView.requireViewById<AppCompatTextView>(R.id.tvContent)
        }

        override fun accept(item: LogItemData) {
            item.run {
                // Both branches set visibility because rows are reused: a row that hid a blank
                // title, such as "   ", must show its title again when it is bound to an entry
                // that has one.
                if (title.isBlank()) {
                    titleView.visibility = GONE
                } else {
                    titleView.visibility = VISIBLE
                    titleView.text = item.title
                }
                timeView.text = TimeFormatter.formatTime(item.createdAt)
                contentView.text = item.content
            }
        }
    }

    fun confirmDeleteAll() {
        DialogHelper.showTwoButtonDialog(
            context,
            "Do you want to delete all $logTag logs?",
            ResourceHelper.getString(R.string.sp_label_no),
            ResourceHelper.getString(R.string.sp_label_delete),
            object : DialogHelper.DialogCallback {
                override fun onNegative() {
                    // do nothing
                }

                override fun onPositive() {
                    LogFacade.clearLogs(logTag)
                    mPresenter.loadLogs(logTag)
                }
            }
        )
    }
}
