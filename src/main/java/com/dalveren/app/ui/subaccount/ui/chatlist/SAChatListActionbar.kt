/*
 * Builds the action bar of the subaccount chat list, with a title, a back button, search, a link
 * to the agent list and the agent's status. Tapping the status lazily builds a popup once and
 * reuses it for later taps. Picking a different entry reports it to agentStatusUpdateListener, and
 * hang_up first needs confirmation in a dialog. Picking an entry does not change currentStatus,
 * and the label only changes when the owner calls setStatus. The popup offers two of the three
 * statuses, so offline can only be set through setStatus.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.base.runIfFalse
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatGenericSearchActivity_
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ViewUtil
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.ViewById

@EViewGroup(R.layout.sa_cl_actionbar)
open class SAChatListActionbar(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * The order matters: index 0 is the default status, and indices 0 and 1 are used as the
         * popup tags and as keys in statusViews.
         */
        val STATUSES = listOf("working", "hang_up", "offline")
    }

    /**
     * Receives the status the user picked; the bar does not apply that status itself.
     */
    var agentStatusUpdateListener: AgentStatusUpdateListener? = null

    open var navigator: Navigator? = null

    @ViewById(R.id.text_title)
    lateinit var titleView: TextView
    @ViewById(R.id.status_text)
    lateinit var statusText: TextView
    @ViewById(R.id.status_arrow)
    lateinit var statusArrow: View
    @ViewById(R.id.status_hangup_warning)
    lateinit var hangupWarning: View
    @ViewById(R.id.home_button)
    lateinit var homeButton: ImageView

    private var statusPopup: PopupWindow? = null
    private val statusViews = HashMap<String, TextView>()

    /**
     * Holds the last status passed to setStatus, "working" at first. The popup compares picks
     * against it, and it decides which entry gets the tick.
     */
    var currentStatus: String = STATUSES[0]

    /**
     * An unknown status string matches no branch and leaves the label and warning as they were.
     */
    private fun updateStatusUi(status: String) {
        when (status) {
            "working" -> {
                statusText.setText(R.string.sp_label_online)
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online_status, 0, 0, 0)
                hangupWarning.visibility = View.GONE
            }
            "hang_up" -> {
                statusText.setText(R.string.sp_label_hangup)
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hangup_status, 0, 0, 0)
                hangupWarning.visibility = View.VISIBLE
            }
            "offline" -> {
                statusText.setText(R.string.sp_label_offline)
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_offline_status, 0, 0, 0)
                hangupWarning.visibility = View.GONE
            }
        }
    }

    /**
     * The owner should call this once a status change is accepted, because choosing in the popup
     * only notifies the listener.
     */
    fun setStatus(status: String) {
        currentStatus = status
        updateStatusUi(currentStatus)
    }

    @Click(R.id.home_button)
    fun goBack() {
        (context as Activity).onBackPressed()
    }

    @Click(R.id.status_click_handle)
    fun onStatusClicked() {
        showStatusPopup()
    }

    @Click(R.id.search_action)
    fun openSearch() {
        SubaccountChatTracker.trackAction("subacc_chat", "click", "search_bar")
        SAChatGenericSearchActivity_.createIntentBuilder(context).start()
    }

    /**
     * The popup and its click handler are built only on the first call, and later calls reuse
     * them.
     */
    private fun showStatusPopup() {
        if (statusPopup == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.sa_cl_status_selector, null) as ViewGroup
            // One handler serves both entries. It dismisses the popup, reads the status from the
            // tapped view's tag, and ignores a pick equal to currentStatus.
            val df: (View) -> Unit = {
                statusPopup?.dismiss()

                val status = it.tag as String
                if (currentStatus != status) {

                    SubaccountChatTracker.trackStatusSelected(status)

                    // hang_up is only reported after the positive button is pressed; cancelling
                    // leaves everything as it was.
                    if (status == "hang_up") {
                        MaterialDialog.Builder(context).apply {
                            title(R.string.sp_subaccount_hang_up_warning_title)
                            content(R.string.sp_subaccount_hang_up_warning)
                            positiveText(R.string.sp_label_confirm)
                            negativeText(R.string.sp_label_cancel)
                            positiveColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.primary))
                            callback(object : MaterialDialog.ButtonCallback() {
                                override fun onPositive(materialDialog: MaterialDialog) {
                                    SubaccountChatTracker.trackAction("subacc_chat", "click", null, "agent_status_hangup_confirm")
                                    agentStatusUpdateListener?.onStatusUpdate(status)
                                }

                                override fun onNegative(materialDialog: MaterialDialog) {
                                }
                            })
                            show()
                        }
                    } else {
                        agentStatusUpdateListener?.onStatusUpdate(status)
                    }
                }
            }

            contentView.findViewById<View>(R.id.status_online_click_handle).apply {
                setOnClickListener(df)
                tag = STATUSES[0]
            }

            contentView.findViewById<View>(R.id.status_hangup_click_handle).apply {
                setOnClickListener(df)
                tag = STATUSES[1]
            }

            // maps the status keys, in order, to the selector's text views
            var index = 0
            // Each call pairs the next STATUSES key with a view, so working maps to status_online
            // and hang_up to status_hangup; offline never gets an entry.
            val statusViewSetup: (TextView) -> Unit = {
                statusViews[STATUSES[index]] = it
                index++
            }
            statusViewSetup(contentView.requireViewById(R.id.status_online))
            statusViewSetup(contentView.requireViewById(R.id.status_hangup))

            // Being focusable and outside-touchable lets a tap outside close the popup. The
            // dismiss listener then turns the arrow back to 0 degrees.
            statusPopup = PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                isFocusable = true
                isOutsideTouchable = true
                setOnDismissListener {
                    SubaccountChatTracker.trackStatusPanel(currentStatus, "hide")
                    statusArrow.animate().rotationX(0f)
                }
            }
        }
        (statusPopup?.isShowing).runIfFalse {
            // When the popup is shown here, the arrow turns 180 degrees to point up until it is
            // dismissed.
            SubaccountChatTracker.trackStatusPanel(currentStatus, "expand")
            statusPopup?.showAsDropDown(statusText, 0, 0)
            statusArrow.animate().rotationX(180f)
        }

        // Removes the trailing tick from every entry while keeping its left icon. Only the entry
        // for currentStatus gets the tick back, so offline shows no tick.
        statusViews.values.forEach {
            it.setCompoundDrawables(it.compoundDrawables[0], null, null, null)
        }

        statusViews[currentStatus]?.apply {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.ic_status_tick), null)
        }
    }

    @AfterViews
    open fun initView() {
        ViewUtil.styleHomeButton(homeButton)
        // The bar's own transition animates children appearing and disappearing.
        layoutTransition = LayoutTransition()

        (findViewById<LinearLayout>(R.id.status_container)).run {
            // The value 4 is the CHANGING type, which LayoutTransition disables by default.
            // Enabling it makes the status container also animate size changes of its children.
            layoutTransition.enableTransitionType(4) //LayoutTransition.CHANGING
        }

        requireViewById<ImageButton>(R.id.agent_list_button).setOnClickListener {

            SubaccountChatTracker.trackAction("subacc_chat", "click", null, "team_contact_list")
            // navigator is only set by the owner; while it is null, tapping does nothing beyond
            // tracking.
            navigator?.openRNPage("@shopee-rn/chat/AGENT_LIST")
        }
    }

    /**
     * GONE also frees the container's space in the bar, unlike INVISIBLE.
     */
    fun setStatusContainerVisible(visible: Boolean) {
        if (visible) {
            (requireViewById<LinearLayout>(R.id.status_container)).visibility = View.VISIBLE
        } else {
            (requireViewById<LinearLayout>(R.id.status_container)).visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
