/*
 * Shows a non-cancelable chat violation dialog. Its body is a TextView holding a description
 * followed by a colored policies label that opens a help page when tapped. showViolationDialog
 * builds that body through createPolicyView, which hands the label to PolicyLinkSpanFormatter. The
 * user's button choice goes to the caller's DialogCallback.
 */
package com.dalveren.app.ui.subaccount.ui.popup

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import com.amulyakhare.textie.Formatter
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.ColoredClickableSpan
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.co.R

object ChatViolationPopup {
    /**
     * Turns the label text it receives into a single clickable span; each instance keeps the
     * activity it uses to start the web page.
     */
    private class PolicyLinkSpanFormatter(private val activity: Activity) : Formatter {
        override fun format(value: Any): SpannedString {
            // value must be a CharSequence; anything else throws ClassCastException here.
            val spannableString = SpannableString(value as CharSequence)
            val span = object : ColoredClickableSpan() {
                override fun onClick(widget: View) {
                    val message = NavbarMessage().apply {
                        setTitle(ResourceHelper.getString(R.string.sp_label_shopee_policies))
                    }
                    // Opens the help URL with a navbar whose title is the same policies string,
                    // serialized to JSON through WebRegister.GSON.
                    SimpleWebPageActivity_.intent(activity)
                        .url(AppUrls.HELP_URL)
                        .navbar(WebRegister.GSON.toJson(message))
                        .start()
                }
            }
            val spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            // The span covers the whole label, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge outside the link.
            spannableString.setSpan(span, 0, spannableString.length, spanFlag)
            return SpannedString(spannableString)
        }
    }

    private fun createPolicyView(activity: Activity): View {
        val textView = TextView(activity)
        val item = Textie.with(activity, R.string.sp_label_chat_violation_description)
        // Only the appended policies label gets the blue color and the link formatter; the
        // description before it stays plain.
        val policyText = item.append(R.string.sp_label_shopee_policies).format()
        policyText.textColor(ResourceHelper.getColor(R.color.complement_blue))
        val policySpan = policyText.done()
        policySpan.formatter(PolicyLinkSpanFormatter(activity))
        policySpan.add()
        item.into(textView)
        return textView
    }

    fun showViolationDialog(activity: Activity, dialogCallback: DialogHelper.DialogCallback) {
        // A finishing activity gets no dialog, and dialogCallback is then never invoked.
        if (activity.isFinishing) {
            return
        }
        val title = ResourceHelper.getString(R.string.sp_label_chat_violation_title)
        val content = createPolicyView(activity)
        // Not cancelable, so the dialog can close only through the send anyway or do not send
        // buttons.
        val isCancelable = false
        val positive = ResourceHelper.getString(R.string.sp_label_chat_violation_send_anyway)
        val negative = ResourceHelper.getString(R.string.sp_label_chat_violation_do_not_send)
        DialogHelper.showCustomDialog(
            activity, title, content, isCancelable, positive, negative, dialogCallback
        )
    }
}
