/*
 * Shows the About screen: the app version, a version-update row, a clear-cache action and a
 * device-info link. The init block injects dependencies from the host's SettingComponent, then
 * inflates the layout and fills the version text. onAttach hides or shows the update row based on
 * a feature toggle and stores the result of an availability check in hasNewUpdate.
 * onCheckUpdateClick reads hasNewUpdate to choose between starting an update and showing a
 * latest-version dialog. registerUI in onAttach pairs with unregisterUI in onDetach.
 */
package com.dalveren.app.ui.setting.about

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.CacheInteractor
import com.dalveren.app.inappupdate.InAppUpdateDialogs
import com.dalveren.app.inappupdate.InAppUpdateChecker as AppInAppUpdateChecker
import com.dalveren.app.inappupdate.impl.ShopeeInAppManualUpdate
import com.dalveren.app.inappupdate.InAppUpdateUrls
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.tracking.trackingv3.DynamicsTracker
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.VibrationUtil
import com.dalveren.co.R
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.inappupdate.InAppUpdateChecker
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType
import kotlinx.coroutines.Dispatchers

open class AboutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    ViewLifecycle {
    private val eventHandler = EventHandler.get(this)

    /**
     * Written only by the availability callback in onAttach. Until that callback arrives it stays
     * false, so a check-update click shows the latest-version dialog.
     */
    private var hasNewUpdate = false

    lateinit var navigator: Navigator

    lateinit var cleanTemporaryFilesInteractor: CacheInteractor

    lateinit var inAppUpdateStore: InAppUpdateStore

    lateinit var getInAppUpdateTypeInteractor: AppInAppUpdateChecker

    lateinit var mActivityTracker: ActivityTracker

    lateinit var mActivity: Activity

    lateinit var shopeeInAppManualUpdate: ShopeeInAppManualUpdate

    lateinit var featureToggleManager: FeatureToggleManager

    init {
        ((context as Provider2<*>).get() as SettingComponent).inject(this)
        LayoutInflater.from(context)
            .inflate(R.layout.about_view, this)
        // Must come after inflate, because updateVersionText looks up a view inside the inflated
        // layout.
        updateVersionText()
    }

    private fun getUserReadableVersionName(): String {
        val reactApplication = ReactApplication.getInstance()
        val reactStore = reactApplication?.component?.reactStore
        return "v" + AppInfoHelper.getAppVersion() + "." + reactStore?.manifest?.version
    }

    private fun startInAppUpdate(updateType: UpdateType) {
        when (updateType) {
            // Immediate update. Success finishes the host Activity. Installed restarts this same
            // immediate flow by calling startInAppUpdate again. Failed shows a toast.
            UpdateType.FORCE -> shopeeInAppManualUpdate.startUpdate(
                InAppUpdateType.IMMEDIATE,
                object : InAppUpdateChecker.InAppUpdateResultCallback {
                    override fun onResult(inAppUpdateResult: com.dalveren.inappupdate.model.InAppUpdateResult) {
                        Logger2.log("startInAppUpdate: onResult: $inAppUpdateResult")
                        if (inAppUpdateResult is com.dalveren.inappupdate.model.InAppUpdateResult.Failed
                        ) {
                            ToastManager.getInstance().showResourceToast(R.string.sp_in_app_update_download_failed_msg)
                        }
                        if (inAppUpdateResult == InAppUpdateResult.Success) {
                            mActivity.finish()
                        } else if (inAppUpdateResult == InAppUpdateResult.Installed) {
                            startInAppUpdate(updateType)
                        }
                    }
                },
                Dispatchers.Main
            )
            // SKIP and FLEXIBLE both start a flexible update whose results go to
            // InAppUpdateCallback.
            UpdateType.SKIP,
            UpdateType.FLEXIBLE -> shopeeInAppManualUpdate.startUpdate(
                InAppUpdateType.FLEXIBLE,
                InAppUpdateCallback(),
                Dispatchers.Main
            )
            else -> {
            }
        }
    }

    private fun updateVersionText() {
        val versionTextView = requireViewById<TextView>(R.id.appVersionTextView)
        versionTextView.text = getUserReadableVersionName()
    }

    private fun showClearCacheDialog() {
        // Returns without a dialog when the host Activity is already finishing.
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }
        DialogHelper.showDialog(
            context,
            R.string.settings_dialog_clear_cache,
            R.string.sp_label_no,
            R.string.sp_label_yes,
            object : DialogHelper.DialogCallback {
                // The cache is cleared only on the positive button, and the toast shows after
                // clearTemporaryFiles returns.
                override fun onPositive() {
                    cleanTemporaryFilesInteractor.clearTemporaryFiles()
                    ToastManager.getInstance().showResourceToast(R.string.settings_cache_cleared)
                }

                override fun onNegative() {}
            }
        )
    }

    override fun onAttach() {
        eventHandler.registerUI()
        // With the feature disabled, the update row is hidden, no availability check runs, and no
        // view is tracked.
        if (!InAppUpdateUrls.isInAppUpdateEnabled(featureToggleManager)) {
            val inAppUpdateLayout = requireViewById<LinearLayout>(R.id.versionUpdateTextView)
            inAppUpdateLayout.visibility = GONE
        } else {
            val inAppUpdateLayout = requireViewById<LinearLayout>(R.id.versionUpdateTextView)
            inAppUpdateLayout.visibility = VISIBLE
            // The callback runs on Dispatchers.Main because it updates the badge view. It also
            // sets hasNewUpdate for later clicks.
            shopeeInAppManualUpdate.isUpdateAvailable(object : InAppUpdateChecker.BooleanCallback {
                override fun onAvailabilityChecked(updateAvailable: Boolean) {
                    hasNewUpdate = updateAvailable
                    val mNewVersionBadge = requireViewById<BadgeView>(R.id.newUpdateBadgeView)
                    mNewVersionBadge.setBorderedStyle()
                    // Falls back to an empty label if the badge has no context.
                    mNewVersionBadge.setNewText(mNewVersionBadge.context?.getString(R.string.sp_new) ?: "")
                    mNewVersionBadge.setShown(updateAvailable)
                }
            }, Dispatchers.Main)
            DynamicsTracker.trackAboutView()
        }
    }

    override fun onDetach() {
        eventHandler.unregisterUI()
    }

    fun onClearCacheClick() {
        showClearCacheDialog()
    }

    fun openDeviceInfo() {
        navigator.startActivity(DeviceInfoActivity::class.java)
    }

    fun onCheckUpdateClick() {
        if (hasNewUpdate) {
            // Asks which update type applies, then hands that type to startInAppUpdate.
            getInAppUpdateTypeInteractor.checkUpdate(
                object : AppInAppUpdateChecker.ResultCallback {
                    override fun onResult(updateType: UpdateType) {
                        startInAppUpdate(updateType)
                    }
                }
            )
        } else {
            // Assumes the context is an Activity.
            InAppUpdateDialogs.showLatestVersionDialog(
                context as Activity,
                getUserReadableVersionName(),
                VersionUpdateDialogCallback()
            )
        }
        // Tracked on every click, whichever branch ran.
        DynamicsTracker.trackAboutClick(
            "version_checking",
            "checking_button"
        )
    }

    fun openAppInfoSettings() {
        // Vibrates the device and then uploads logs.
        VibrationUtil.vibrate(context)
        SPLoggerHelper.uploadLogs()
    }

    override fun onDestroy() {
        // Fully unregisters the event handler, unlike the UI-only unregister done in onDetach.
        eventHandler.unregister()
    }
}
