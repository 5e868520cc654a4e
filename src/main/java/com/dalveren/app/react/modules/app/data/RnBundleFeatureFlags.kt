package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonObject
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

/**
 * The feature switches of the React bundle: one boolean per feature name ("chatTransfer",
 * "newWalletActivationFromSignup", ...) in this store. A feature the store does not name is off.
 */
class RnBundleFeatureFlags(store: DataStore, dataEventBus: NetworkEventBus) : BaseDataStore(store) {

    fun isFeatureEnabled(name: String): Boolean = mDataStore.getBoolean(name, false)

    /**
     * The features the loaded bundle declares (name to on/off) replace the stored ones; a value that
     * is no boolean counts as off.
     */
    fun setFeatures(features: JsonObject?) {
        mDataStore.clearAll()
        features?.entrySet()?.forEach { (name, value) ->
            val enabled = value.isJsonPrimitive && value.asJsonPrimitive.isBoolean && value.asBoolean
            mDataStore.putValue(name, DataValue(enabled))
        }
    }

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
