package com.dalveren.addon.commonerrorhandler.impl.ui

import android.view.View
import android.widget.EditText
import com.dalveren.addon.commonerrorhandler.ErrorInfo
import com.dalveren.addon.commonerrorhandler.impl.ui.view.DialogSelectableOption
import com.dalveren.addon.commonerrorhandler.impl.ui.view.ErrorInfoViewModel
import com.dalveren.co.R
import com.dalveren.design.toast.Toast

/**
 * The header's button: leaves the report unsent, stopping the uploads it started.
 */
class SubmitClickListener(
    private val activity: IssueReportActivity,
    private val errorInfo: ErrorInfoViewModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.uploader.cancelAll()
        activity.finish()
    }
}

/**
 * The report button: once a feature and an issue type are chosen, sends the report with the
 * feedback text and the uploaded files, and closes the screen when the server took it.
 */
class SendClickListener(
    private val activity: IssueReportActivity,
    private val errorInfo: ErrorInfo,
    private val errorInfoViewModel: ErrorInfoViewModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val feature = activity.requireViewById<DialogSelectableOption>(R.id.issueFeatureSelection).selected
        val issueType = activity.requireViewById<DialogSelectableOption>(R.id.issueTypeSelection).selected
        if (feature.isEmpty() || issueType.isEmpty()) {
            return
        }
        val feedback = activity.requireViewById<EditText>(R.id.etFeedback).text.toString()
        v?.isEnabled = false
        activity.presenter.send(feature, issueType, feedback, errorInfoViewModel) { success ->
            if (success) {
                Toast(activity.getString(R.string.text_issue_report_sent)).show()
                activity.finish()
            } else {
                v?.isEnabled = true
                Toast(activity.getString(R.string.text_issue_report_send_failed), R.drawable.ic_notice_error).show()
            }
        }
    }
}
