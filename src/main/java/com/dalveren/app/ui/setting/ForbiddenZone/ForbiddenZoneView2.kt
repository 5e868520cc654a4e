/*
 * Builds a scrollable debug menu inside a FrameLayout, where each row opens another screen or
 * route, changes a stored option, or runs a developer action. Every lateinit field must be
 * assigned before setUpViews runs. setUpViews reads the forbidden-zone store directly, and the
 * click handlers read the other fields. Many actions end in restartApp. Turning on the PFB switch
 * leads into the bundle syncer: markBundleSynced requests a sync with this view as its
 * SyncCallback, so onComplete or onFailure hides mProgress and restarts the app.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.Toast
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v0.SyncCallback
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.debug.ReactDebugActivity
import com.dalveren.app.react.flow.ReactIntentFactory
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.setting.ForbiddenZone.performance.PerformanceActivity
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PFBStatusActivity_
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountTestActivity
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper
import com.dalveren.app.util.AppUtilHelper
import com.dalveren.app.util.CryptoHelper
import com.dalveren.app.util.NavigationHelper
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator

open class ForbiddenZoneView2(context: Context) : FrameLayout(context), SyncCallback {

    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAppPathHelper: AppUtilHelper

    lateinit var mScope: PresenterScope

    /**
     * mStore is read only by the aggressive cache dialog. The other login calls go through
     * mLoginStore, which has the same type.
     */
    lateinit var mStore: LoginStore

    lateinit var mProgress: LoadingOverlay

    lateinit var mActivity: Activity

    lateinit var mSettingStore: SettingConfigStore

    lateinit var mLoginStore: LoginStore

    lateinit var mNavigator: Navigator

    lateinit var mForbiddenZoneStore: ForbiddenZoneStore

    lateinit var deviceStore: DeviceStore

    /**
     * Filled by setUpViews. showCacheModeDialog unwraps it with !!, so opening that dialog before
     * setUpViews throws. The entry order is the index order that dialog maps to stored modes.
     */
    private var cacheModeOptions: Array<CharSequence>? = null

    /**
     * Every row helper appends to this container, so the menu order is the call order in
     * setUpViews.
     */
    private val rows = LinearLayout(context)

    /**
     * Builds the menu once the fields are set: a button per action, a switch per option and an
     * input with its button for the actions that take a text.
     */
    open fun setUpViews() {
        cacheModeOptions = arrayOf("Enabled", "Default", "Disabled")
        rows.orientation = LinearLayout.VERTICAL
        // Only the ScrollView is a direct child of this FrameLayout, so the rows can scroll beyond
        // the view's height.
        val scroll = ScrollView(context)
        scroll.addView(rows)
        addView(scroll)
        action("Environment") { chooseEnvironment() }
        action("Switch server") { openRouterDebug() }
        action("RN bundle list") { navigateToBundleList() }
        action("Reload PFB status (RN flow)") { reloadPfbStatusWithFlow() }
        action("RN TestProject") { openTestProjectReact() }
        toggle("Multi-Bundle", true) {
            // The switch value is ignored; the setting cannot be changed. Shown on every toggle.
            Toast.makeText(context, "Multi-Bundle is always used. Cannot be disabled", Toast.LENGTH_LONG).show()
        }
        // Turning the switch on stores the flag, resets the device store, saves login type 2,
        // schedules markBundleSynced and opens the PFB status screen with the select action.
        // Turning it off stores the flag and relaunches through restartApp(true).
        toggle("PFB", mForbiddenZoneStore.isPfbEnabled()) { enabled ->
            mForbiddenZoneStore.setPfbEnabled(enabled)
            if (enabled) {
                deviceStore.reset()
                mLoginStore.saveLoginType(2)
                // postDelayed runs on this view's handler, so markBundleSynced runs on the main
                // thread 1000 ms later. By then the status screen has already been started on the
                // next line.
                postDelayed({ markBundleSynced() }, 1000)
                PFBStatusActivity_.builder(context).action("select").start()
            } else {
                restartApp(true)
            }
        }
        action("React debug") { openReactDebugActivity() }
        action("Plugin status") { openDebugPanel() }
        action("Dynamic features") { openFeatureSettings() }
        action("RN settings") { openMiscPage() }
        action("Performance") { openPerformanceTest() }
        action("Reload PFB status") { reloadPfbStatus() }
        textRow("Path") { navigateByPath(it) }
        textRow("Web page") { openWebPage(it) }
        textRow("Settings (JSON)") { saveForbiddenZoneSetting(it) }
        action("Aggressive cache") { showCacheModeDialog() }
        action("Experiments") { openExperimentActivity() }
        action("Debug activity") { openDebugActivity() }
        action("Feeds create post") { shareFeedsCreatePost() }
        action("Router list") { openRouterList() }
        action("User accounts") { openUserAccount() }
        action("Crypto benchmark") { benchmarkCrypto() }
    }

    private fun action(label: String, onClick: () -> Unit) {
        val button = Button(context)
        button.text = label
        button.setOnClickListener { onClick() }
        rows.addView(button)
    }

    /**
     * The checked state is set before the listener is attached, so setting the initial value does
     * not call onChange.
     */
    private fun toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        val switch = Switch(context)
        switch.text = label
        switch.isChecked = checked
        switch.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        rows.addView(switch)
    }

    /**
     * Adds an input whose hint is the label, followed by a button named "Open <label>". For
     * example, "Path" gives "Open Path". The button reads the text at tap time, so an empty field
     * passes an empty string.
     */
    private fun textRow(label: String, onSubmit: (String) -> Unit) {
        val input = EditText(context)
        input.hint = label
        rows.addView(input)
        action("Open $label") { onSubmit(input.text.toString()) }
    }
    /**
     * Preselects 2 when the store reports disabled, otherwise 0 when enabled, otherwise 1.
     * Disabled is checked first, so it wins if both report true.
     */
    private fun showCacheModeDialog() {
        MaterialDialog.Builder(context)
            .title("Aggressive Cache:")
            .items(*cacheModeOptions!!)
            .itemsCallbackSingleChoice(
                if (mStore.isAggressiveCacheDisabled()) 2 else if (mStore.isAggressiveCacheEnabled()) 0 else 1,
                object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(
                        dialog: MaterialDialog,
                        view: View,
                        which: Int,
                        text: CharSequence
                    ): Boolean {
                        // Maps list index to stored mode: Enabled (0) saves 1, Default (1) saves 2
                        // and Disabled (2) saves 0. Any other index saves nothing.
                        when (which) {
                            0 ->
                                mStore.setAggressiveCacheMode(1)
                            1 ->
                                mStore.setAggressiveCacheMode(2)
                            2 ->
                                mStore.setAggressiveCacheMode(0)
                        }
                        return true
                    }
                }
            ).positiveText("Choose")
            .negativeText("Cancel")
            .show()
    }

    fun shareFeedsCreatePost() {
        NavigationHelper.dispatchRoute(mActivity, "ShopeeFeedsCreatePost")
    }

    /**
     * Times 10000 runs each of key derivation, encryption and decryption, then logs the mean
     * nanoseconds per run. The key and the ciphertext for the decrypt loop are made once
     * beforehand.
     */
    private fun benchmarkCrypto() {
        val passKey = CryptoHelper.deriveKey("HELLO_WORLD")
        val iv = CryptoHelper.defaultIv
        val text = "This is a short text"
        val bytes = text.toByteArray()
        val encryptedData = CryptoHelper.encrypt(passKey, iv, bytes)

        // The averages use Long division and truncate: a 52,345,678 ns encrypt loop logs "encrypt:
        // 5234".
        val count: Long = 10000
        val startKeyGen = System.nanoTime()
        for (i in 0 until count) {
            CryptoHelper.deriveKey("HELLO_WORLD")
        }
        val keyGenDuration = System.nanoTime() - startKeyGen

        val startEncrypt = System.nanoTime()
        for (i in 0 until count) {
            CryptoHelper.encrypt(passKey, CryptoHelper.defaultIv, text.toByteArray())
        }
        val encryptDuration = System.nanoTime() - startEncrypt

        val startDecrypt = System.nanoTime()
        for (i in 0 until count) {
            CryptoHelper.decrypt(passKey, CryptoHelper.defaultIv, encryptedData)
        }
        val decryptDuration = System.nanoTime() - startDecrypt
        Log.i("##", "keyGenerated: " + keyGenDuration / count + ", encrypt: " + encryptDuration / count + ", decrypt: " + decryptDuration / count)
    }

    /**
     * The raw input is stored without parsing here, then the app restarts through
     * restartApp(false).
     */
    private fun saveForbiddenZoneSetting(text: String) {
        mForbiddenZoneStore.saveSetting(text)
        restartApp(false)
    }

    /**
     * Exceptions from building or starting the activity are printed and swallowed, so the menu
     * stays open.
     */
    open fun openDebugActivity() {
        try {
            ForbiddenZoneActivity.createBuilder(context).start()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun openRouterList() {
        mNavigator.push(mActivity, NavigationPath.ofPath("n/FZ_RouterList"))
    }

    private fun openUserAccount() {
        UserAccountTestActivity.start(context)
    }

    private fun openFeatureSettings() {
        DynamicFeaturesActivity.start(context)
    }

    private fun navigateByPath(path: String) {
        mNavigator.push(mActivity, NavigationPath.ofPath(path))
    }

    private fun openWebPage(url: String) {
        WebPageActivity_.intent(context)
            .url(url)
            .start()
    }

    private fun openExperimentActivity() {
        ExperimentActivity.builder(context).start()
    }

    private fun openPerformanceTest() {
        PerformanceActivity.builder(context).start()
    }

    private fun openDebugPanel() {
        PluginStatusActivity.launch(context)
    }

    private fun openReactDebugActivity() {
        ReactDebugActivity.start(context)
    }

    /**
     * Preselects the stored environment index. A label's position is the index passed on, so
     * choosing Live passes 2. Tapping the already checked row only closes the dialog. Any other
     * choice clears data and restarts with the new index.
     */
    private fun chooseEnvironment() {
        showEnvironmentPicker(mLoginStore.environmentIndex(), object : ServerConfigView.ValueCallback2 {
            override fun onValue(value: Int) {
                ForbiddenZoneHelper.clearDataAndRestart(context, mLoginStore, value)
            }
        }, "Test", "Staging", "Live", "UAT")
    }

    private fun openRouterDebug() {
        SwitchServerActivityAnnotated.createBuilder(context).start()
    }

    private fun reloadPfbStatus() {
        PFBStatusActivity_.builder(mActivity)
            .action("reload")
            .start()
    }

    private fun reloadPfbStatusWithFlow() {
        ReactIntentFactory.init()
        PFBStatusActivity_.builder(mActivity)
            .action("reload")
            .start()
    }

    /**
     * Resets the React application, then marks the host's stored bundle state with app version 573
     * and a successful local sync, and saves it. Last, it asks the syncer for a sync with this
     * view as callback.
     */
    private fun markBundleSynced() {
        val reactApplication = ReactApplication.get()
        reactApplication.reset()
        val rnPlugin = ReactApplication.get().host()
        val store: BundleStore = rnPlugin.store()
        val state = store.bundleState
        state.setAppVersion(573)
        state.setSyncLocalSuccess()
        store.saveBundleState(state)
        ReactApplication.get().host().syncer().requestSync(this)
    }

    private fun openReactActivity(name: String) {
        ReactActivity_.intent(context).moduleName(name).start()
    }

    private fun openMiscPage() {
        RnSettingsActivity.launch(context)
    }

    private fun navigateToBundleList() {
        mNavigator.push(mActivity, NavigationPath.ofPath("rn/FORBIDDEN_ZONE_BUNDLE_LIST"))
    }

    private fun openTestProjectReact() {
        openReactActivity("TestProject")
    }

    /**
     * true calls relaunch on the application instance, and false calls
     * ShopeeApplication.restart(false). Both paths first hide the keyboard and show a wait toast.
     */
    fun restartApp(isManualSelect: Boolean) {
        KeyboardHelper.hideKeyboard(context)
        ToastManager.getInstance().showToast("Please wait for app to restart")
        if (isManualSelect) {
            ShopeeApplication.get().relaunch()
        }
        else {
            ShopeeApplication.restart(false)
        }
    }

    /**
     * SingleChoiceClickListener receives the starting index, so it can tell a new choice from a
     * tap on the row already checked.
     */
    fun showEnvironmentPicker(checkedIndex: Int, callback: ServerConfigView.ValueCallback2, vararg items: String) {
        AlertDialog.Builder(context).setTitle("Select Environment").setCancelable(true).setSingleChoiceItems(items, checkedIndex, SingleChoiceClickListener(checkedIndex, callback)).show()
    }

    /**
     * The success flag is ignored, and any completed sync restarts the app.
     */
    override fun onComplete(success: Boolean) {
        mProgress.hide()
        restartApp(false)
    }

    /**
     * Re-initialises ReactIntentFactory, then shows the exception message. Any button on that
     * dialog restarts the app.
     */
    override fun onFailure(ex: Exception) {
        mProgress.hide()
        ReactIntentFactory.init()
        DialogHelper.showMessageDialog(context, "", "Bundle failed to download with an exception: " + ex.message, 0, R.string.sp_label_ok, object : MaterialDialog.ButtonCallback() {
            override fun onAny(dialog: MaterialDialog) {
                restartApp(false)
            }
        })
    }

    override fun onStart() {
    }
}
