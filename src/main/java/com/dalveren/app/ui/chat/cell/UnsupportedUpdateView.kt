/*
 * Displays a placeholder for a message the app cannot render: the unsupported-update text followed
 * by a tappable update label that fires an ACTION_VIEW intent. The view is itself the TextView.
 * The light flag only picks white or black87 for the plain text, and the label is always
 * url-coloured.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.co.R

@SuppressLint("ViewConstructor")
class UnsupportedUpdateView(context: Context, private val light: Boolean) : AppCompatTextView(context), DataConsumer<ChatMessage> {

    init {
        // The view wraps its content in both directions and gets itemPadding on all four sides
        // below.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setTextColor(ContextCompat.getColor(context, if (light) R.color.white else R.color.black87))
        setPadding(SpacingConstants.itemPadding, SpacingConstants.itemPadding, SpacingConstants.itemPadding, SpacingConstants.itemPadding)
    }

    /**
     * The data is not read, so every bind rebuilds the same text.
     */
    override fun accept(data: ChatMessage?) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // no underline or link colour; the colour comes from the ForegroundColorSpan
            }

            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://app.appsflyer.com/YOUR_APP_ID"))
                // startActivity throws ActivityNotFoundException if no app handles the intent.
                context.startActivity(intent)
            }
        }
        val updateString = ResourceHelper.string(R.string.sp_label_update)
        val spannableString = SpannableString(updateString).apply {
            // Both spans cover the whole label, from 0 to its length, so the entire word is
            // tappable and url-coloured.
            setSpan(clickableSpan, 0, updateString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ResourceHelper.color(R.color.url)), 0, updateString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The label is appended straight after the message text, with no separator.
        val spannableStringBuilder = SpannableStringBuilder(ResourceHelper.string(R.string.sp_chat_msg_unsupported_update))
                .append(spannableString)
        text = spannableStringBuilder
        // Without this movement method, taps would not reach the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
