/*
 * Persists in-app update state in a DataStore: the parsed config as JSON, the user's cancel count
 * and last cancel time, a skip timestamp and a forced-config flag. The config falls back to
 * DEFAULT_CONFIG when nothing is stored or when null is set, and onCancel and resetCancelCount
 * always update the count and the time together.
 */
package com.dalveren.app.inappupdate

import com.google.gson.reflect.TypeToken
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.util.datastore.BooleanDataField
import com.dalveren.app.util.datastore.IntPreferenceDelegate
import com.dalveren.app.util.datastore.JsonPreferenceDelegate
import com.dalveren.app.util.datastore.StringDataField
import com.dalveren.core.datastore.DataStore
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version

internal class InAppUpdateLocalStore(
    dataStore: DataStore
) : InAppUpdateStore {
    // json string config data
    private val configStore =
        JsonPreferenceDelegate<InAppUpdateConfig>(
            dataStore,
            "shopee_in_app_updforceConfigate_config",
            object : TypeToken<InAppUpdateConfig>() {},
            DEFAULT_CONFIG
        )
    private var _inAppUpdateConfig by configStore

    // counter
    private val cancelCountStore = IntPreferenceDelegate(dataStore, "shopee_in_app_update_cancel_count", 0)
    private var _cancelCount by cancelCountStore

    // cancel time
    private val lastCancelTimeStore =
        StringDataField(dataStore, "shopee_in_app_update_last_cancel_time_stamp", null)
    /**
     * Stored as a decimal string of epoch milliseconds, and null until the first cancel.
     */
    private var lastCancelTime: String?
        get() = lastCancelTimeStore.getValue()
        set(value) {
            lastCancelTimeStore.setValue(value)
        }

    // skip time: the last check that offered no update
    private val lastSkipTimeStore =
        StringDataField(dataStore, "shopee_in_app_update_last_skip_time_stamp", null)

    private val forcedConfigStore = BooleanDataField(dataStore, "shopee_in_app_update_forced_config", false)

    override val cancelCountValue: Int
        get() = _cancelCount

    /**
     * Parses the stored string; null gives 0, and so does the "0" written by resetCancelCount.
     */
    override val lastCancelTimeMillis: Long
        get() = lastCancelTime?.toLong() ?: 0

    override fun getConfig(): InAppUpdateConfig = _inAppUpdateConfig

    /**
     * Example: two cancels leave the count at 2 and the time at the moment of the second cancel.
     */
    override fun onCancel() {
        lastCancelTime = System.currentTimeMillis().toString()
        _cancelCount++
    }

    override fun resetCancelCount() {
        _cancelCount = 0
        lastCancelTime = "0"
    }

    override fun recordSkipped() {
        lastSkipTimeStore.setValue(System.currentTimeMillis().toString())
    }

    override fun setConfig(config: InAppUpdateConfig?) {
        // Null is stored as DEFAULT_CONFIG, so a cleared config reads back as the default.
        _inAppUpdateConfig = config ?: DEFAULT_CONFIG
    }

    fun setForcedConfig(value: Boolean) {
        forcedConfigStore.setValue(value)
    }

    companion object {
        /**
         * Has zero cooldowns and threshold, the running app's version as latest, and no rules. It
         * is built once when the class is first loaded, so it keeps the version name read at that
         * moment.
         */
        private val DEFAULT_CONFIG =
            InAppUpdateConfig(
                UserAcceptanceConfig(
                    0, 0, 0
                ),
                LatestVersionInfo(
                    Version(AppManagerHelper.getAppVersionName()),
                    573
                ),
                listOf()
            )
    }
}
