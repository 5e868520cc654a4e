/*
 * Shows a progress overlay with a bar and a percentage label under an action bar whose back or
 * cancel button depends on cancelMode. The back path finishes the host activity at once. The
 * cancel path asks for confirmation first, and only on confirm does it notify the listener and
 * finish. The view fields are lateinit, so they must be assigned before any method that reads them
 * runs.
 */
package com.dalveren.app.react.dynamic

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalveren.app.react.ReactContainerView
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.theme.StatusBarHelper
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.co.R

/**
 * Progress overlay composite view with an action bar (back/cancel button),
 * a progress bar and a percentage text.
 */
open class ProgressView @JvmOverloads constructor(
    context: Context,
    private val listener: ReactContainerView.ProcessingListener?,
    private val cancelMode: Boolean = false
) : LinearLayout(context) {

    /**
     * None of these views is assigned in this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvProgress: TextView
    lateinit var progressBar: ProgressBar
    lateinit var progressLayout: ViewGroup
    lateinit var actionBarContainer: ViewGroup
    lateinit var backButton: ImageButton
    lateinit var cancelButton: Button

    /**
     * Only an Activity context can be finished; with any other context, back and confirm leave the
     * screen in place.
     */
    private fun finishHostActivity() {
        val ctx = context
        if (ctx is Activity) {
            ctx.finish()
        }
    }

    open fun applyStatusBarInset(enabled: Boolean) {
        if (enabled) {
            val ctx = context
            if (ctx is Activity) {
                StatusBarHelper.setDarkIcons(ctx)
            }
            val statusBarPadding = ThemeManager.getInstance().getStatusBarPadding(context)
            // Enabling adds the status bar height to the current top padding, while disabling sets
            // the top padding to 0 instead of subtracting it.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                actionBarContainer.paddingTop + statusBarPadding,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        } else {
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                0,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        }
    }

    open fun updateBackCancelVisibility() {
        backButton.visibility = if (cancelMode) View.GONE else View.VISIBLE
        cancelButton.visibility = if (cancelMode) View.VISIBLE else View.GONE
    }

    protected open fun onBackAction() {
        finishHostActivity()
    }

    protected open fun showCancelDialog() {
        DialogHelper.showConfirmDialog(context,
            R.string.sp_label_confirmation,
            R.string.sp_rn_cancel_process_message,
            R.string.sp_label_resume,
            R.string.sp_label_confirm,
            object : DialogHelper.DialogCallback {
                // The listener is told first and then the host finishes; with a null listener only
                // the finish happens.
                override fun onPositive() {
                    listener?.onAction()
                    finishHostActivity()
                }

                // Choosing resume does nothing here, so the process keeps running.
                override fun onNegative() {
                }
            })
    }

    open fun updateProgress(progress: Int) {
        progressBar.progress = progress
        // For example, a progress of 42 gives the text 42%, because the doubled % writes a literal
        // percent sign.
        tvProgress.text = String.format("%s%%", progress)
    }
}
