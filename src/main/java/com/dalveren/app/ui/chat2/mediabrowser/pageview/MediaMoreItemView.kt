/*
 * Renders the trailing "more" page of the media browser as either a spinner or a failure panel
 * with a retry button, depending on the load state carried in ChatMediaMoreData. The constructor
 * injects dependencies through the host context's ChatComponent and binds the inflated views.
 * setMediaData then draws the current state and wires the retry button. A tap on that button
 * switches back to the spinner and posts the data's isExpanded flag on the UI event bus
 * expandedChannel. renderState is the only place that changes visibility, and it keeps the spinner
 * and the failure container from showing together.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.pnikosis.materialishprogress.ProgressWheel
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaMoreData
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class MediaMoreItemView(context: Context) : BaseMediaPage(context) {

    private val loadingView: ProgressWheel
    private val loadFailedContainer: LinearLayout
    private val reloadButton: View
    private val loadFailedTextView: TextView

    init {
        ((context as Provider2<*>).component() as ChatComponent).inject(this)
        // Inflating with this as the root attaches the layout to the page, so the lookups below
        // search its children, and requireViewById throws if any id is missing from the layout.
        val view = LayoutInflater.from(context).inflate(R.layout.chat_media_more_item_layout, this)
        loadingView = view.requireViewById<ProgressWheel>(R.id.mediaLoadingView)
        loadFailedContainer = view.requireViewById<LinearLayout>(R.id.mediaLoadFailedContainer)
        reloadButton = view.requireViewById<TextView>(R.id.mediaReloadBtn)
        loadFailedTextView = view.requireViewById<TextView>(R.id.mediaLoadFailedTextView)
    }

    lateinit var uiEventBus: EventBusHelper

    override fun setMediaData(data: ChatMediaData) {
        super.setMediaData(data)
        // For any other data type only the base class sees the data, so the previous state and any
        // earlier reload listener stay as they were.
        if (data is ChatMediaMoreData) {
            renderState(data.status)
            reloadButton.setOnClickListener {
                // The spinner is shown right away, so the failure panel disappears on tap before
                // any new status comes back through setMediaData.
                renderState(MediaBrowserState.LoadState.LoadingState)
                with(uiEventBus.getEventBusInstance().expandedChannel) {
                    setData(data.isExpanded)
                    post()
                }
            }
        }
    }

    private fun renderState(data: MediaBrowserState.LoadState) {
        when (data) {
            MediaBrowserState.LoadState.LoadingState -> {
                loadingView.visibility = View.VISIBLE
                loadFailedContainer.visibility = View.GONE
            }
            is MediaBrowserState.LoadState.ReadyState -> {
                loadingView.visibility = View.GONE
                loadFailedContainer.visibility = View.VISIBLE

                // In the failure panel, value true selects the network-error message and false
                // selects the generic failed-to-load message.
                loadFailedTextView.text = ResourceHelper.getString(
                    if (data.value)
                        R.string.sp_label_media_failed_network_error
                    else
                        R.string.sp_label_media_failed_to_load
                )
            }
            // Idle is drawn the same as Loading: the spinner is visible and the failure panel is
            // hidden.
            MediaBrowserState.LoadState.IdleState -> {

                loadingView.visibility = View.VISIBLE
                loadFailedContainer.visibility = View.GONE
            }
        }
    }
}
