package com.dalveren.app.ui.myaccount.v3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Pair
import android.widget.LinearLayout
import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UploadStore2
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.myaccount.MyAccountView
import com.dalveren.app.ui.setting.NotificationBatchActivity_
import com.dalveren.app.ui.setting.about.AboutActivity
import com.dalveren.app.ui.setting.language.LanguageSettingActivity_
import com.dalveren.app.ui.setting.privacy.PrivacyActivity_
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.product.ProductInfo
import com.dalveren.app.util.product.ProductUploadTask
import com.dalveren.app.util.product.ProductUploader
import com.dalveren.co.R
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The account hub: profile, addresses, payment, settings pages, help pages, switching account
 * and logging out. Its rows are bound to these handlers by MyAccountView_. Logging out first asks
 * about a product upload still pending, then ends the server session and the app's.
 */
open class MyAccountBaseView(context: Context) : LinearLayout(context) {

    lateinit var featureToggleManager: FeatureToggleManager
    lateinit var inAppUpdateStore: InAppUpdateStore
    lateinit var activityTracker: ActivityTracker
    lateinit var inAppUpdate: ShopeeInAppUpdate
    lateinit var mActivity: Activity
    lateinit var mConfigStore: SettingConfigStore
    lateinit var mDeviceStore: DeviceStore
    lateinit var mNavigator: Navigator
    lateinit var mPresenter: MyAccountPresenter
    lateinit var mProgress: LoadingOverlay
    lateinit var mScope: PresenterScope
    lateinit var mUploadStore: UploadStore2
    lateinit var mUploader: ProductUploader
    lateinit var mUser: UserInfo

    init {
        ((context as Provider2<*>).get() as MyAccountView).onSettingUpdated(this)
        orientation = VERTICAL
        inflate(context, R.layout.my_account_view, this)
        mScope.attach(mPresenter)
        mPresenter.attach(this)
    }

    fun onProfileClicked() = mNavigator.toUserProfile()

    fun onEditAddressClicked() = mNavigator.openUrl(AppUrls.SITE_URL + ADDRESS_PATH)

    fun onBankAndCardClicked() = mNavigator.openUrl(AppUrls.SITE_URL + PAYMENT_PATH)

    fun onEReceiptClicked() = mNavigator.openUrl(AppUrls.SITE_URL + E_RECEIPT_PATH)

    fun onChatSettingClicked() = mNavigator.openChatAutoReply()

    fun onNotificationBatchSettingsClicked() {
        NotificationBatchActivity_.builder(mActivity).start()
    }

    fun onPrivacySettingsClicked() {
        PrivacyActivity_.intentBuilder(mActivity).start()
    }

    fun onBlockedUserClicked() = mNavigator.toBlockList()

    fun onLanguageSettingsClicked() {
        LanguageSettingActivity_.intentBuilder(mActivity).start()
    }

    fun onHelperCenterClicked() = mNavigator.openUrl(AppUrls.HELP_URL)

    fun onTipsAndTricksClicked() = mNavigator.openHelpPage(TIPS_HELP_PAGE)

    fun onCommunityRulesClicked() = mNavigator.openUrl(AppUrls.communityRulesUrl)

    fun onShopeePoliciesClicked() = mNavigator.openPrivacyPolicy()

    /** Opens this app's store page; without a store app, its web page. */
    fun onGooglePlayClicked() {
        val packageName = context.packageName
        try {
            mActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            mActivity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    fun onSwitchAccountClicked() {
        SwitchAccountActivity_.intentBuilder(mActivity).start()
    }

    fun onAboutClicked() {
        mActivity.startActivity(Intent(mActivity, AboutActivity::class.java))
    }

    /** Cancel only closes the warning; OK opens the account deletion page. */
    fun onRequestAccountDeletionClicked() {
        DialogHelper.showMaterialDialog(
            context, 0, R.string.sp_account_deletion_warning, R.string.sp_label_cancel, R.string.sp_label_ok,
            object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                    dialog.dismiss()
                }

                override fun onPositive(dialog: MaterialDialog) {
                    mNavigator.openAccountDeletion()
                }
            },
            false
        )
    }

    /**
     * A pending product upload is paused while the user decides: logging out cancels it and drops
     * it from the upload store, staying resumes it.
     */
    fun onLogoutClicked() {
        val pendingUpload: Pair<ProductInfo, ProductUploadTask>? = mUploader.getPendingUpload()
        if (pendingUpload != null) {
            pendingUpload.second.pause()
            DialogHelper.showConfirmDialog(
                context, R.string.sp_logout_confirmation_pending_upload, R.string.sp_label_no, R.string.sp_label_yes,
                object : DialogHelper.DialogCallback {
                    override fun onPositive() {
                        pendingUpload.second.cancel()
                        mUploadStore.remove(pendingUpload.first)
                        logout()
                    }

                    override fun onNegative() {
                        pendingUpload.second.resume()
                    }
                }
            )
        } else {
            DialogHelper.showConfirmDialog(
                context, R.string.sp_logout_confirmation, R.string.sp_label_no, R.string.sp_label_yes,
                object : DialogHelper.DialogCallback {
                    override fun onPositive() = logout()

                    override fun onNegative() = Unit
                }
            )
        }
    }

    private fun logout() {
        mProgress.show()
        mPresenter.logout()
    }

    /** The server ended the session: the app logs out and this screen closes. */
    fun onLogoutSuccess() {
        mProgress.hide()
        ShopeeApplication.get().logout()
        mActivity.finish()
    }

    fun onLogoutFailed() {
        mProgress.hide()
        Toast.makeText(context, R.string.sp_server_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val ADDRESS_PATH = "user/account/address"
        const val PAYMENT_PATH = "user/account/payment"
        const val E_RECEIPT_PATH = "user/account/e-receipt"
        const val TIPS_HELP_PAGE = "tips_and_tricks"
    }
}
