/*
 * Adapts an Android Activity to the AuthView interface for the WhatsApp login flow, handing almost
 * every call to the interface's default implementations. initialize must run first, since
 * activity, navigator and progress are lateinit and the overrides read them. Dialog and popup
 * calls are dropped once the activity is finishing, while toasts, progress, auth errors and
 * account binding pass straight through.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import android.app.Activity
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.Navigator

class WhatsAppAuthView : AuthView {


    override lateinit var activity: Activity

    override lateinit var navigator: Navigator

    override lateinit var progress: LoadingOverlay

    /**
     * Re-declared only to expose the interface's default getter; no value is stored in this class.
     */
    override val fromSource: String
        get() = super.fromSource

    override fun getPageType(): String {
        // Falls back to the activity's simple class name when it is not a BaseActivity2.
        return (activity as? BaseActivity2)?.pageName ?: activity.javaClass.simpleName
    }

    override fun showToast(msg: String?) {
        super.showToast(msg)
    }

    override fun showToastResource(msg: Int) {
        super.showToastResource(msg)
    }

    /**
     * A dialog is not shown on a finishing activity; the same guard comes before the device-limit,
     * banned, SMS, dialog-action and shadow-account calls below.
     */
    override fun showErrorDialog(message: String) {
        if (activity.isFinishing) {
            return
        }
        super.showErrorDialog(message)
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    override fun showDeviceLimitPopup(msg: String?, isDeviceAdded: Boolean) {
        if (activity.isFinishing) return

        super.showDeviceLimitPopup(msg, isDeviceAdded)
    }

    override fun showBannedPopup(msg: String?, isDeviceAdded: Boolean) {
        if (activity.isFinishing) return

        super.showBannedPopup(msg, isDeviceAdded)
    }

    override fun showUseSmsDialog(phoneNumber: String, callback: DialogHelper.DialogCallback) {
        if (activity.isFinishing) return

        super.showUseSmsDialog(phoneNumber, callback)
    }

    override fun onDialogAction() {
        if (activity.isFinishing) return

        super.onDialogAction()
    }

    override fun onAuthError() {
        super.onAuthError()
    }

    /**
     * All four arguments are nullable and are forwarded unchanged to the interface default.
     */
    override fun openBindThirdPartyAccount(
        providerType: String?,
        isBindThirdPartyAccount: Boolean?,
        thirdPartyAuthToken: String?,
        whatsAppAuthKey: String?
    ) {
        super.openBindThirdPartyAccount(
            providerType,
            isBindThirdPartyAccount,
            thirdPartyAuthToken,
            whatsAppAuthKey
        )
    }

    override fun showShadowAccountLoginDialog() {
        if (activity.isFinishing) return

        super.showShadowAccountLoginDialog()
    }

    /**
     * Must be called before any other member is used, or reading a lateinit property throws
     * UninitializedPropertyAccessException.
     */
    fun initialize(activity: Activity) {

        this.activity = activity
        // A BaseActivity3 shares its own loading overlay; any other activity gets a new
        // LoadingOverlay of its own.
        this.progress =
            if (activity is BaseActivity3) activity.loadingOverlay else LoadingOverlay(activity)
        // The navigator is built from the same activity, so calling initialize again replaces all
        // three dependencies together.
        this.navigator = Navigator(activity)
    }
}
