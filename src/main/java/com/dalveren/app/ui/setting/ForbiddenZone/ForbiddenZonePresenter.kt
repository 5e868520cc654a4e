package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.coinanimation.CoinAnimationPlugin
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.MeFeatureStore
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.ToolTipStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.home.helper.RiskLevelCalculator
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper
import com.dalveren.app.util.ABTestingConfigManager
import com.dalveren.app.util.AppUtilHelper
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.FeatureToggleManager2
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * The presenter of the forbidden-zone (developer) menu, [com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView].
 * Options go into the forbidden-zone settings (the JSON object [ForbiddenZoneStore] keeps and the app reads after
 * its restart), toggles are feature-toggle overrides, and the actions refresh, reset or show what the other stores
 * hold. The menu's numbered actions (performAction … triggerAction) carry no name of their own: each runs one of
 * the stores this presenter is built with.
 */
class ForbiddenZonePresenter(
    private val loginStore: LoginStore,
    private val appUtilHelper: AppUtilHelper,
    private val settingConfigStore: SettingConfigStore,
    private val forbiddenZoneStore: ForbiddenZoneStore,
    private val toolTipStore: ToolTipStore,
    private val featureToggleManager: FeatureToggleManager,
    private val featureToggleManagerV0: FeatureToggleManager2,
    private val deviceStore: DeviceStore,
    private val meFeatureStore: MeFeatureStore,
    private val abTestingConfigManager: ABTestingConfigManager,
    private val notiSoundConfigStore: NotiSoundConfigStore,
    private val coinAnimationAddon: CoinAnimationPlugin,
    private val firstLaunchHelper: RiskLevelCalculator,
) {
    /** The settings object as this menu last wrote it; the two flags the store reads start from their stored values. */
    private val options = JSONObject()
        .put(KEY_DEBUG, forbiddenZoneStore.isDebugEnabled)
        .put(KEY_MEMORY, forbiddenZoneStore.isShowMemoryUsage)

    private fun toast(text: String) = ToastManager.getInstance().showToast(text)

    fun setBooleanOption(value: Boolean, key: String) {
        options.put(key, value)
        forbiddenZoneStore.saveSetting(options.toString())
    }

    /** Overrides the feature toggle [key] on this device. */
    fun setToggle(enabled: Boolean, key: String) = featureToggleManager.setOverride(key, enabled)

    fun setDebugEnabled(enabled: Boolean) = setBooleanOption(enabled, KEY_DEBUG)

    fun toggleOption(value: Boolean) = setBooleanOption(value, KEY_MEMORY)

    fun setMallOption(value: Boolean) = setBooleanOption(value, "mall_option")

    fun setNotifyOption(value: Boolean) = setBooleanOption(value, "notify_option")

    /** Saves settings text typed in the menu and restarts so that the app reads it. */
    fun submitText(text: String) {
        forbiddenZoneStore.saveSetting(text)
        ForbiddenZoneHelper.restartApp(ShopeeApplication.get(), false)
    }

    /** Points React Native at the bundle server typed in the menu. */
    fun applyText(text: String) {
        loginStore.setRnServer(text.trim())
        toast("RN server: ${text.trim()}")
    }

    fun resetOptions() {
        val keys = options.keys().asSequence().toList()
        keys.forEach { options.remove(it) }
        forbiddenZoneStore.saveSetting("{}")
        toast("Options reset")
    }

    /** Drops the server's setting config; the next sync fetches it again. */
    fun resetConfig() {
        settingConfigStore.update(JsonObject())
        toast("Setting config cleared")
    }

    fun syncConfig() {
        settingConfigStore.fetchEditConfig()
        featureToggleManager.sync()
        abTestingConfigManager.fetchConfigs()
        toast("Syncing configs")
    }

    fun clearCache() {
        ShopeeApplication.get().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        toast("Cache cleared")
    }

    fun clearCacheAll() {
        ShopeeApplication.get().externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        clearCache()
    }

    /** Forgets the notification sounds fetched from the server, so that they are fetched again. */
    fun clearLocalData() {
        notiSoundConfigStore.setNotificationSoundList(emptyList())
        notiSoundConfigStore.setLastUpdateTime(0)
        toast("Local data cleared")
    }

    fun restartApp() = ForbiddenZoneHelper.restartApp(ShopeeApplication.get(), true)

    fun openDebugPanel() {
        val context = ShopeeApplication.get()
        context.startActivity(Intent(context, PluginStatusActivityAnnotated::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Shares the device and account identifiers that support asks for. */
    fun exportLogs() {
        val report = "device id: ${deviceStore.deviceId}\nuid: ${deviceStore.deviceUid}\nuser id: ${loginStore.userId}" +
            "\nenvironment: ${loginStore.environmentIndex()}\nab signature: ${abTestingConfigManager.getSignature()}" +
            "\nsettings: $options"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, report)
        val context = ShopeeApplication.get()
        context.startActivity(Intent.createChooser(send, "Export").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the device-info page of the forbidden zone. */
    fun startFromActivity(activity: Activity) = ForbiddenZoneActivity.createBuilder(activity).start()

    /** Refreshes the toggles that depend on the logged-in user. */
    fun runForLoggedInUser() {
        featureToggleManagerV0.refreshToggles()
        toast("Refreshing user toggles")
    }

    /** Shows the tool tips again. */
    fun performAction() {
        toolTipStore.setShowToolTip(true)
        toast("Tool tips on")
    }

    /** Shows the Me tab badge again. */
    fun executeAction() {
        toolTipStore.setShowMeTabBadge(true)
        toast("Me tab badge on")
    }

    fun runAction() = toast("Risk level: ${firstLaunchHelper.calculateRiskLevel()}")

    fun startAction() = toast("Device id: ${deviceStore.deviceId}")

    fun launchAction() = toast("AB signature: ${abTestingConfigManager.getSignature()}")

    fun triggerAction() {
        featureToggleManager.sync()
        toast("Syncing feature toggles")
    }

    private companion object {
        const val KEY_DEBUG = "debug"
        const val KEY_MEMORY = "show_memory_usage"
    }
}
