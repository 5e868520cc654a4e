package com.dalveren.app.ui.auth2

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.Navigator
import com.dalveren.co.R

/**
 * A page of the sign-in and sign-up flows. The flows report their results through it: progress,
 * toasts, error popups, the OTP page and the bind-account page. Only the activity, the navigator,
 * the progress overlay and the page type are the page's own.
 */
interface AuthView {
    val activity: Activity
    val navigator: Navigator
    val progress: LoadingOverlay

    fun getPageType(): String

    /** The flow's entry point, taken from the hosting activity when it keeps one. */
    val fromSource: String
        get() = (activity as? FlowSourceProvider)?.fromSource.orEmpty()

    fun showProgress() {
        progress.show()
    }

    fun hideProgress() {
        progress.hide()
    }

    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToastResource(msg: Int) {
        showToast(activity.getString(msg))
    }

    fun showErrorDialog(message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.sp_label_ok, null)
            .show()
    }

    fun showErrorPopup(msg: String?) {
        showErrorDialog(msg.takeUnless { it.isNullOrEmpty() } ?: activity.getString(R.string.sp_unknown_error))
    }

    /** The account is banned; [isDeviceAdded] tells that the device was registered for it. */
    fun showBannedPopup(msg: String?, isDeviceAdded: Boolean = false) {
        showErrorPopup(msg ?: activity.getString(R.string.sp_account_banned))
    }

    /** The account is signed in on as many devices as it may be. */
    fun showDeviceLimitPopup(msg: String?, isDeviceAdded: Boolean = false) {
        showErrorPopup(msg ?: activity.getString(R.string.sp_device_limit_reached))
    }

    fun showAccountErrorDialog() {
        showErrorDialog(activity.getString(R.string.sp_account_error))
    }

    fun handleAccountError() {
        showAccountErrorDialog()
    }

    fun showUserExistedPopup() {
        showErrorDialog(activity.getString(R.string.sp_account_already_exists))
    }

    fun onAccountNotFound() {
        showToastResource(R.string.sp_account_not_found)
    }

    fun showShadowAccountLoginDialog() {
        showErrorDialog(activity.getString(R.string.sp_shadow_account_login))
    }

    /** Asks whether to receive the code by SMS (positive) or WhatsApp (negative). */
    fun showUseSmsDialog(phoneNumber: String, callback: DialogHelper.DialogCallback) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.sp_choose_otp_channel, phoneNumber))
            .setPositiveButton(R.string.sp_label_sms) { _, _ -> callback.onPositive() }
            .setNegativeButton(R.string.sp_label_whatsapp) { _, _ -> callback.onNegative() }
            .show()
    }

    fun showOtpChannelDialog(phone: String, listener: DialogHelper.OtpChannelListener) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.sp_choose_otp_channel, phone))
            .setPositiveButton(R.string.sp_label_sms) { _, _ -> listener.onSmsSelected() }
            .setNegativeButton(R.string.sp_label_whatsapp) { _, _ -> listener.onWhatsAppSelected() }
            .show()
    }

    /** The flow holds the code request; the OTP page continues it. */
    fun goToVerifyOtp() {
        VerifyOtpActivity_.intent(activity).fromSource(fromSource).start()
    }

    /** The server asked for an OTP before it lets the account in. */
    fun onAuthError() {
        goToVerifyOtp()
    }

    /** A dialog shown for an error was answered: the progress of the failed step ends. */
    fun onDialogAction() {
        hideProgress()
    }

    fun openBindThirdPartyAccount(
        email: String?,
        hasPassword: Boolean?,
        maskedPhone: String?,
        mToken: String?
    ) {
        BindThirdPartyAccountActivity_.intent(activity)
            .email(email)
            .hasPassword(hasPassword ?: false)
            .maskedPhone(maskedPhone)
            .mToken(mToken)
            .fromSource(fromSource)
            .start()
    }
}
