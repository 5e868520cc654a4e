package com.dalveren.app.domain.interactor.util

import android.content.Context
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.zenbedex.ZenbedexAddon
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.DeeplinkWhitelistStore
import com.dalveren.app.data.store.DeviceListStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UiStatusStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor
import com.dalveren.app.inappupdate.InAppUpdateFetcher
import com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractor
import com.dalveren.app.util.ABTestingConfigManager
import com.dalveren.app.util.ClientStatsSyncManager
import com.dalveren.app.util.FabricClient
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.social.instagram.InstagramClient

/**
 * The home screen's delayed start work (run once, some seconds after the home screen is set up):
 * the A/B testing configs are fetched, the notification sounds refreshed, the in-app update rules
 * fetched and the network library's HTTP/TCP switches set from the toggles. The home graph hands
 * it the app's stores and helpers; only these four jobs are run here.
 */
class UtilInteractor internal constructor(
    userInfo: UserInfo,
    fabricClient: FabricClient,
    settingConfigStore: SettingConfigStore,
    dataEventBus: NetworkEventBus,
    featureToggleManager: FeatureToggleManager,
    deviceStore: DeviceStore,
    uiStatusStore: UiStatusStore,
    private val abTestingConfigManager: ABTestingConfigManager,
    instagramClient: InstagramClient,
    deviceListStore: DeviceListStore,
    clientStatsSyncManager: ClientStatsSyncManager,
    private val ringtoneInteractor: GetNotiSoundConfigInteractor,
    private val inAppUpdateFetcher: InAppUpdateFetcher,
    firebasePerf: FirebasePerfService,
    zenbedexAddon: ZenbedexAddon,
    deeplinkWhitelistStore: DeeplinkWhitelistStore,
    private val networkSwitches: UpdateShopeeNetworkDataStoreInteractor
) : BaseInteractor(dataEventBus) {

    override fun getName(): String = "UtilInteractor"

    /** The A/B config fetch blocks, so it runs here, off the caller's thread. */
    override fun onExecute() {
        abTestingConfigManager.fetchConfigs()
        ringtoneInteractor.execute()
        inAppUpdateFetcher.execute()
        networkSwitches.execute()
    }

    /** Starts the work; the home presenter hands in its view's context. */
    fun execute(context: Context) {
        execute()
    }
}
