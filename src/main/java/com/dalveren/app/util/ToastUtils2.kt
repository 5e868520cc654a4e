/*
 * Shows toasts through the ToastManager singleton. Every error path ends with the error icon, and
 * every success path with the success icon. Resource variants resolve their text through
 * ResourceHelper first.
 */
package com.dalveren.app.util

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.manager.ToastManager
import com.dalveren.co.R

/** The app's toasts: errors and successes with their icons. */
object ToastUtils2 {
    @JvmStatic
    fun showErrorByCode(code: Int) {
        // Code -100 shows the network error message. Any other code, including zero, shows the
        // system error message.
        val errorStringRes = if (code == -100) {
            R.string.sp_network_error
        } else {
            R.string.sp_system_error
        }

        showErrorMessage(ResourceHelper.string(errorStringRes))
    }

    @JvmStatic
    fun showSystemError() {
        // This gives the same toast as showErrorMessage(null).
        ToastManager.getInstance().showToastWithIcon(ResourceHelper.string(R.string.sp_system_error), R.drawable.ic_notice_error)
    }

    @JvmStatic
    fun showResourceError(
        errorStringRes: Int
    ) {
        showErrorMessage(ResourceHelper.string(errorStringRes))
    }

    @JvmStatic
    fun showErrorMessage(
        errorMessage: String?
    ) {
        // A null message falls back to the system error text, so an error toast is never blank.
        ToastManager.getInstance().showToastWithIcon(errorMessage ?: ResourceHelper.string(R.string.sp_system_error), R.drawable.ic_notice_error)
    }

    @JvmStatic
    fun showSuccessResource(
        stringResId: Int
    ) {
        showSuccessMessage(ResourceHelper.string(stringResId))
    }

    @JvmStatic
    fun showSuccessMessage(
        message: String
    ) {
        ToastManager.getInstance().showToastWithIcon(message, R.drawable.ic_notice_successful)
    }
}
