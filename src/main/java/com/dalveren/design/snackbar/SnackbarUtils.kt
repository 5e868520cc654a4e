/*
 * Helpers that SnackbarRequest.show applies to a built Snackbar: a two-tone message, an icon
 * action, a wrapping message or a restyled text action. addIcon and setStringAction both read
 * actionListener from the request and take dismissOnAction as a parameter, and show calls
 * setStringAction only when addIcon returns false. Views are found by the Material ids
 * snackbar_text and snackbar_action.
 */
package com.dalveren.design.snackbar

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.dalveren.design.common.CommonColors
import com.dalveren.design.common.CommonIdSingle

object SnackbarUtils {

    /**
     * For situations where there is a message with a secondary message to the right that matters
     * less.
     */
    fun setSpannedMessage(context: Context, snackbar: Snackbar, request: SnackbarRequest): Boolean {
        val textToAdd = request.text
        // Returns false, leaving the plain message, when either the secondary text or the message
        // is null or blank.
        if (textToAdd == null || textToAdd.isBlank())
            return false
        val message = request.message
        if (message == null || message.isBlank())
            return false

        // Example: message "Saved" and text "Undo" give "Saved Undo"; the span covers indices 5 to
        // 10, the space and "Undo", in the secondary color.
        val spannableString = SpannableString("$message $textToAdd")
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
            CommonColors.snackbarSecondaryText)),
            message.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        snackbar.setText(spannableString)
        return true
    }

    /**
     * Add an icon next to the message of a snackbar.
     */
    fun addIcon(
        context: Context,
        snackbar: Snackbar,
        request: SnackbarRequest,
        dismissOnAction: Boolean,
    ): Boolean {
        val icon = request.iconRes
        if (icon != null) {

            val iconView = ImageView(context)
            iconView.setImageResource(icon)
            // Tapping the icon calls the action listener, then dismisses only if dismissOnAction
            // was set.
            iconView.setOnClickListener {
                val actionListener = request.actionListener
                actionListener?.onClick(snackbar)
                if (dismissOnAction) {
                    snackbar.dismiss()
                }
            }
            val snackbarTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val parentView = snackbarTextView?.parent
            // The icon is added only when the text view sits directly in a SnackbarContentLayout,
            // beside the message.
            if (parentView is com.google.android.material.snackbar.SnackbarContentLayout) {
                parentView.addView(iconView, layoutParams)
            }
            // true is returned whenever iconRes is set, so show skips the text action even if the
            // icon was not attached.
            return true
        }
        return false
    }

    /**
     * Make the message of a snackbar wrap.
     */
    fun setMultiline(snackbar: Snackbar) {
        val snackbarTextView = snackbar.view.requireViewById<TextView>(R.id.snackbar_text)

        // Up to 10 lines of the message are shown.
        snackbarTextView.maxLines = 10
    }

    /**
     * Style the action button of the snackbar. In the case where we've configured a snackbar icon
     * instead, this isn't necessary.
     */
    fun setStringAction(
        snackbar: Snackbar,
        request: SnackbarRequest,
        dismissOnAction: Boolean,
    ) {
        val actionText = request.actionText
        actionText?.let { actionText ->
            snackbar.setAction(actionText) {
                request.actionListener?.onClick(snackbar)
            }

            val actionTextView = snackbar.view.requireViewById<TextView>(R.id.snackbar_action)
            actionTextView.setBackgroundResource(CommonIdSingle.id)
            actionTextView.isAllCaps = false
            actionTextView.minHeight = 0
            actionTextView.minWidth = 0
            // Padding is in raw pixels and text size in sp, making the button more compact than
            // the default.
            actionTextView.setPadding(24, 12, 24, 12)
            actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            actionTextView.minimumHeight = 0
            actionTextView.minimumWidth = 0

            // Without dismissal, the click only notifies the listener and keeps the snackbar shown.
            if (!dismissOnAction) {
                actionTextView.setOnClickListener {
                    request.actionListener?.onClick(snackbar)
                }
            }
        }
    }
}
