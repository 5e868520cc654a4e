/*
 * Shows a list of log tags in a RecyclerView, where each row has a checkbox that switches logging
 * for that tag in LogFacade and a line giving the tag's log count. At construction the view
 * injects itself from the hosting context's SettingComponent. setup() then attaches the presenter
 * to the scope and to this view, wires the adapter and asks the presenter to load tags, which
 * arrive through showLogs. Tapping a row opens FzLoggerActivity for that tag, and
 * confirmDeleteLogs asks for confirmation before clearing all logs through LogFacade.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView_
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.PresenterScope
import com.dalveren.co.R
import com.dalveren.fzlogger.LogFacade
import javax.inject.Inject

open class FzLoggerView(context: Context) :
    LinearLayout(context), ViewLifecycle, OrderListAdapter.ItemClickListener<String> {
    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mPresenter: TagListPresenter

    @Inject
    lateinit var mScope: PresenterScope

    /**
     * Created in setup(). onAttach, showLogs and the delete callback all use it, so calling any of
     * them before setup() throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: LogAdapter

    override fun onAttach() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onDetach() {}

    override fun onDestroy() {}

    override fun onItemClick(view: View?, item: String, position: Int) {
        FzLoggerActivity.builder(context).tag(item).start()
    }

    override fun onItemLongClick(view: View?, item: String) {}

    fun setup() {
        mScope.attach(mPresenter)
        mPresenter.attach(this)
        mAdapter = LogAdapter()
        mAdapter.setItemClickListener(this)
        requireViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = NPALinearLayoutManager(this@FzLoggerView.context)
            adapter = mAdapter
        }
        // Started last because showLogs writes into mAdapter, so the adapter must exist before
        // tags can arrive.
        mPresenter.loadTags()
    }

    fun showLogs(result: List<String>) {
        mAdapter.setItems(result)
        mAdapter.notifyDataSetChanged()
    }

    fun confirmDeleteLogs() {
        DialogHelper.showTwoButtonDialog(
            context,
            "Do you want to delete all logs?",
            ResourceHelper.getString(R.string.sp_label_no),
            ResourceHelper.getString(R.string.sp_label_delete),
            object : DialogHelper.DialogCallback {
                override fun onNegative() {
                }

                override fun onPositive() {
                    LogFacade.clearAll()
                    mAdapter.notifyDataSetChanged()
                }
            }
        )
    }

    /**
     * The hosting context must implement ComponentProvider, and its get() must return a
     * SettingComponent, or the casts throw; the injected fields are usable only after this block.
     */
    init {
        ((context as ComponentProvider<*>).get() as SettingComponent).inject(this)
    }

    private class LogAdapter : OrderListAdapter<String>() {
        override fun createItemView(parent: ViewGroup): View {
            return LogItemView(parent.context)
        }
    }

    private class LogItemView(context: Context) : LinearLayout(context),
        DataConsumer<String> {
        val checkBox: SettingTwoLineItemView =
            SettingTwoLineItemView_.build(context)

        /**
         * Runs for each bound row and replaces the listener each time, so a recycled view acts on
         * its current tag.
         */
        override fun accept(tag: String) {
            checkBox.run {
                setTextPrimary(tag)
                val facade = LogFacade
                setChecked(facade.isEnabled(tag))
                setCheckboxOnClickListener {
                    // Reads the flag from LogFacade rather than from the checkbox, then flips both
                    // the view and the stored flag.
                    val value = facade.isEnabled(tag)
                    checkBox.setChecked(!value)
                    facade.setEnabled(tag, !value)
                }

                val total = facade.getLogCount(tag)
                // The arrow shows only when the tag has at least one log; a count of 0 hides it
                // and reads "Total 0 logs".
                setArrowVisible(total > 0)
                setTextSecondary("Total $total logs")
            }
        }

        init {
            checkBox.setCheckboxVisible(true)
            addView(checkBox)
        }
    }
}
