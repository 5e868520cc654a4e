package com.dalveren.sz.mediasdk.editpage

import com.dalveren.co.R
import com.dalveren.sz.mediasdk.draftbox.ui.SaveDraftDialog
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.util.MediaPathUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

/**
 * The edit page's answer to "save as draft?". A draft is the job's compose entity kept in the job's
 * lasting ("prd") cache folder, which the cache keeps for the business's draft-box days; discard
 * gives the edits up and closes the page; cancel stays.
 */
class EditPageCallback(private val activity: SSZMultipleEditActivity) : SaveDraftDialog.Callback {

    private val leave = DiscardCallback(activity)

    override fun onSaveDraft() {
        val jobId = activity.getJobId()
        val entity = EditSessionCache.getInstance().getComposeEntity(jobId)
        val dir = MediaPathUtil.getPrdDir(activity, jobId)
        if (entity == null || dir.isEmpty()) {
            Logger2.log(TAG, "onSaveDraft : nothing to save for jobId = $jobId")
            ToastUtils.showShortToast(activity, R.string.media_sdk_toast_save_draft_fail)
            return
        }
        try {
            ObjectOutputStream(FileOutputStream(File(dir, DRAFT_FILE_NAME))).use { it.writeObject(entity) }
        } catch (e: IOException) {
            Logger2.log(TAG, "onSaveDraft : failed, $e")
            ToastUtils.showShortToast(activity, R.string.media_sdk_toast_save_draft_fail)
            return
        }
        Logger2.log(TAG, "onSaveDraft : saved in $dir")
        activity.finish()
    }

    override fun onDiscard() = leave.onConfirm()

    override fun onCancel() = leave.onCancel()

    companion object {
        private const val TAG = "EditPageCallback"

        /** The draft's file in the job's prd folder. */
        const val DRAFT_FILE_NAME = "edit_draft"
    }
}
