/*
 * Shows a confirm/cancel dialog asking whether to close a conversation, with the confirm button in
 * the primary color, and hands the button presses to the caller's ButtonCallback.
 */
package com.dalveren.app.ui.subaccount.ui.popup

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

object CloseConversationPopup {

    fun showCloseConversationDialog(context: Context, buttonCallback: MaterialDialog.ButtonCallback) {
        val builder = MaterialDialog.Builder(context).apply {
            // The question is set as the dialog title, and no separate content text is given.
            title(R.string.sp_label_close_conversation_popup_content)
            positiveText(R.string.sp_label_confirm)
            negativeText(R.string.sp_label_cancel)
            positiveColor(ResourceHelper.getColor(R.color.primary))
            callback(buttonCallback)
        }
        builder.show()
    }
}
