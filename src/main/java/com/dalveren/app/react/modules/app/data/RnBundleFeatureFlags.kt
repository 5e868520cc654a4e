package com.dalveren.app.react.modules.app.data

import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.core.datastore.DataStore

/**
 * The feature switches of the React bundle: one boolean per feature name ("chatTransfer",
 * "newWalletActivationFromSignup", ...) in this store. A feature the store does not name is off.
 */
class RnBundleFeatureFlags(store: DataStore, dataEventBus: NetworkEventBus) : BaseDataStore(store) {

    fun isFeatureEnabled(name: String): Boolean = mDataStore.getBoolean(name, false)

    fun isChatTransferEnabled(): Boolean = isFeatureEnabled("chatTransfer")

    fun isChatCoinsEnabled(): Boolean = isFeatureEnabled("chatCoins")

    fun isChatAngbaoEnabled(): Boolean = isFeatureEnabled("chatAngbao")

    fun isResetPasswordSelectEnabled(): Boolean = isFeatureEnabled("resetPasswordSelect")

    fun isVideoSettingsEnabled(): Boolean = isFeatureEnabled("videoSettings")

    fun isSocialStatusSettingEnabled(): Boolean = isFeatureEnabled("socialStatusSetting")

    fun isSystemSettingEnabled(): Boolean = isFeatureEnabled("systemSetting")

    fun isIvsSupported(): Boolean = isFeatureEnabled("ivs")

    val isOtpChannelSelectV2Enabled: Boolean
        get() = isFeatureEnabled("otpChannelSelectV2")
}
