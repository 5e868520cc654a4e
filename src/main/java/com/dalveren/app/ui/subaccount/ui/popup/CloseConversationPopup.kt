package com.dalveren.app.ui.subaccount.ui.popup

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

object CloseConversationPopup {

    /**
     * Each call builds a new dialog from resources; nothing is kept between calls.
     */
    fun showCloseConversationDialog(context: Context, buttonCallback: MaterialDialog.e) {
        val builder = MaterialDialog.d(context).apply {
            E(R.string.sp_label_close_conversation_popup_content)
            B(R.string.sp_label_confirm)
            t(R.string.sp_label_cancel)
            z(ResourceHelper.getColor(R.color.primary))
            e(buttonCallback)
        }
        builder.D()
    }
}
