package com.dalveren.app.react.dynamic

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.util.theme.StatusBarHelper
import com.dalveren.app.util.theme.ThemeManager

/**
 * Shared layout for error screens.
 * Contains the action bar (back/cancel button), error title, message and icon, and helper methods
 * for status bar offset, back/cancel visibility, and actions.
 */
open class BaseErrorView @JvmOverloads constructor(
    context: Context,
    private val cancelMode: Boolean = false
) : LinearLayout(context) {

    protected lateinit var actionBarContainer: ViewGroup
    protected lateinit var backButton: ImageButton
    protected lateinit var tvErrorTitle: TextView
    protected lateinit var tvErrorMessage: TextView
    protected lateinit var errorIcon: ImageView
    protected lateinit var cancelButton: Button

    private var callback: ErrorViewCallback? = null

    interface ErrorViewCallback {
        fun onAction()
    }

    /**
     * Back and cancel only close the screen when this view was created with an Activity context;
     * otherwise they do nothing.
     */
    private fun finishHostActivity() {
        val ctx = context
        if (ctx is Activity) {
            ctx.finish()
        }
    }

    /**
     * Apply status bar inset to action bar container.
     * When disabled, the top padding of the action bar container is reset to 0.
     */
    open fun applyStatusBarInset(enabled: Boolean) {
        if (enabled) {
            val ctx = context
            if (ctx is Activity) {
                StatusBarHelper.setDarkIcons(ctx)
            }
            val statusBarPadding = ThemeManager.getInstance().getStatusBarPadding(context)
            // Adds the inset on top of the current top padding, so each enabled call stacks
            // another status bar height rather than setting it once.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                actionBarContainer.paddingTop + statusBarPadding,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        } else {
            // Sets the top padding to 0, which drops any padding the layout had as well as the
            // inset.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                0,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        }
    }

    /**
     * Set back and cancel button visibility from cancelMode.
     */
    open fun updateBackCancelVisibility() {
        // cancelMode shows cancel and hides back; otherwise back shows and cancel hides.
        backButton.visibility = if (cancelMode) View.GONE else View.VISIBLE
        cancelButton.visibility = if (cancelMode) View.VISIBLE else View.GONE
    }

    protected open fun onBackAction() {
        finishHostActivity()
    }

    protected open fun onCancelAction() {
        finishHostActivity()
    }

    protected open fun notifyCallback() {
        // With no callback set, the action is silently dropped.
        callback?.onAction()
    }

    open fun setCallback(callback: ErrorViewCallback?) {
        this.callback = callback
    }

    /**
     * Update the error message text.
     */
    open fun setErrorMessage(resId: Int) {
        // resId must be a string resource; setText(int) throws if it cannot be resolved.
        tvErrorMessage.setText(resId)
    }

    /**
     * Update the error title text.
     */
    open fun setErrorTitle(resId: Int) {
        tvErrorTitle.setText(resId)
    }

    /**
     * Update the error icon.
     */
    open fun setErrorIcon(resId: Int) {
        errorIcon.setImageResource(resId)
    }
}
