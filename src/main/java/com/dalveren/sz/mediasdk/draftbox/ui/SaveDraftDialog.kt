package com.dalveren.sz.mediasdk.draftbox.ui

import android.app.Activity
import android.content.Context
import com.dalveren.co.R
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.dialog.Dialog2
import com.dalveren.sdk.util.Callback2

/**
 * The question when leaving an edited video whose business keeps drafts: save it as a draft (1),
 * discard it (2), or stay (dismiss, 0). Asked through the app's dialog module, as the pages' other
 * leave questions are; the answer goes to [callback].
 */
class SaveDraftDialog(private val context: Context) {

    interface Callback {
        /** Keep the edits as a draft and leave. */
        fun onSaveDraft()

        /** Leave without keeping the edits. */
        fun onDiscard()

        /** Stay on the page. */
        fun onCancel()
    }

    var callback: Callback? = null

    fun show(activity: Activity) {
        val dialog = Dialog2.DialogBuilder()
            .setTitle(context.getString(R.string.media_sdk_save_draft_dialog_title))
            .setMessage(context.getString(R.string.media_sdk_save_draft_dialog_message))
            .setCancelable(true)
            .setPositiveText(context.getString(R.string.media_sdk_save_draft_dialog_save))
            .setNegativeText(context.getString(R.string.media_sdk_save_draft_dialog_discard))
            .build()
        ShopeeSdk.getModules().dialog.showDialog(activity, dialog, Callback2<Int> { result ->
            when (result) {
                Dialog2.BUTTON_POSITIVE -> callback?.onSaveDraft()
                Dialog2.BUTTON_NEGATIVE -> callback?.onDiscard()
                else -> callback?.onCancel()
            }
        })
    }
}
