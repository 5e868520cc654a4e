/*
 * Asks the user to subscribe to a newsletter, through a non-cancelable dialog, as one step of a
 * popup chain. The shared finishing step publishes the stored login event data on the data event
 * bus and then advances the chain. When no consent box is due, process runs that step at once.
 * Otherwise it builds and tracks the dialog and hands the finishing step to the click listeners of
 * the send and next-time views.
 */
package com.dalveren.app.ui.auth2.popupchain

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.app.application.AppHolder
import com.dalveren.app.dre.codepush.debug.ConsentSendClickListener
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.auth.login.LoginEventData
import com.dalveren.app.ui.auth2.ConsentBoxClickListener
import com.dalveren.app.ui.auth2.NewsletterConsentBoxManager
import com.dalveren.app.ui.auth2.flow.SignUpFlowTracker
import com.dalveren.app.ui.auth2.util.ChainedPopup
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

class NewsletterConsentPopup(
    val activity: Activity,
    parent: ChainedPopup,
    callback: (Boolean) -> Unit,
    val newLoginEventData: LoginEventData
) : ChainedPopup(parent, callback) {

    private val newsletterConsentBoxManager = AppHolder.get().userComponent.newsletterConsentBoxManager()
    private val dataEventBus = AppHolder.get().userComponent.dataEventBus()

    override fun process() {
        // Sets the event data before send so receivers of newLoginEvent get this popup's data;
        // processNextRun comes last, after the event is out.
        val onFinished: () -> Unit = {
            val emitter = dataEventBus.events().newLoginEvent
            emitter.data = newLoginEventData
            emitter.send()
            processNextRun(true)
        }
        if (NewsletterConsentBoxManager.shouldShowConsentBox) {
            val view = activity.layoutInflater.inflate(R.layout.dialog_pl_email_consent_box, null)
            val dialogBuilder = MaterialDialog.Builder(activity)
            dialogBuilder.title(R.string.sp_newsletter_subscription_popup_header)
            dialogBuilder.customView(view, false)
            // With both flags off, back presses and outside touches cannot close the dialog; the
            // send and next-time listeners each receive the dialog itself.
            dialogBuilder.cancelable = false
            dialogBuilder.canceledOnTouchOutside = false
            val dialog = dialogBuilder.build()
            val contentView = view.findViewById<TextView>(R.id.content_text_view)
            val sendView = view.findViewById<TextView>(R.id.send_text_view)
            val nextTimeView = view.findViewById<TextView>(R.id.next_time_text_view)
            val content = ResourceHelper.getString(
                R.string.sp_newsletter_subscription_popup_content,
                NewsletterConsentBoxManager.highlightedText
            )
            val contentBuilder = SpannableStringBuilder(content)
            // the highlighted text starts right after the first double quote
            val start = content.indexOfFirst { it == '"' } + 1
            contentBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                NewsletterConsentBoxManager.highlightedText!!.length + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentView.text = contentBuilder
            sendView.setOnClickListener(
                ConsentSendClickListener(newsletterConsentBoxManager, activity, onFinished, dialog)
            )
            nextTimeView.setOnClickListener(
                ConsentBoxClickListener(newsletterConsentBoxManager, activity, onFinished, dialog, 0)
            )
            val infoBuilder = Info.InfoBuilder.builder()
            infoBuilder.setPageType("sign_up")
            infoBuilder.setPageSection("newsletter_popup")
            // The impression is logged only when BI tracking is on and the activity can supply a
            // page tracking id.
            if (newsletterConsentBoxManager.trackingConfig.biEnabled() && activity is BaseActivity2) {
                val event = TrackingEvent(
                    activity.getPageTrackingId(),
                    Info.impression(infoBuilder, listOf(JsonObject()))
                )
                UserActionV3.create(event).log()
            }
            if (SignUpFlowTracker.isEnabled) {
                SignUpFlowTracker.onPopupShown()
            }
            // Returns without calling onFinished, so the login event waits for the user's answer
            // in the dialog.
            return
        }
        onFinished()
    }
}
