package com.dalveren.app.data.store

import android.os.Build
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.ixtefen.devalert.library.DevAlert
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalveren.app.manager.file.FileDownloader
import com.dalveren.app.manager.file.JsonFileCallback
import com.dalveren.app.util.DefaultDeviceLists
import com.dalveren.app.util.RemoteFileUrls
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.IntPreferenceDelegate
import com.dalveren.app.util.datastore.JsonPreferenceDelegate
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStore
import org.json.JSONObject
import java.util.Locale

/**
 * This store class is used to store a map of feature names and the list of device names that
 * have this feature either enabled or disabled. The device name is taken from
 * {@link android.os.Build#MODEL}.
 */
class DeviceListStore(store: DataStore) : BaseDataStore(store) {

    private val timestampPref = IntPreferenceDelegate(store, "timestamp", 0)
    private var timestamp by timestampPref

    private val deviceListPref = JsonPreferenceDelegate(
            store, "device_list", getDeviceListType(), emptyMap<String, List<String>>())
    private var deviceListMap by deviceListPref

    /**
     * Returns the hardcoded fallback device list for the specified feature key.
     *
     * @param featureKey The feature key used to lookup the fallback list.
     * @return The list of device names for the specified featureKey.
     */
    private fun getDefaultDeviceList(featureKey: String): List<String> {
        return when (featureKey) {
            "firebasePerfDisabled" -> {
                DefaultDeviceLists.firebasePerfDisabledDevices()
            }
            else -> emptyList()
        }
    }

    /**
     * This function is used to check is the current device is inside the list.
     * If the feature key is not in the stored map, the function falls back to a
     * hardcoded default list for known feature keys.
     *
     * @param featureKey The feature key used to lookup inside the Map.
     * @return True if the current device is in the device list, false otherwise.
     */
    fun isInDeviceList(featureKey: String): Boolean {
        // If the key does not exist, use a default source of truth
        val list = deviceListMap[featureKey] ?: run {
            if (timestamp != 0) {
                val msg = "isInDeviceList: Feature key $featureKey not found in remote config."
                Logger2.error(msg)
                DevAlert.report("DeviceListStore", msg)
            } else {
                val msg = "isInDeviceList: Feature key $featureKey was requested before it could be fetched from remote."
                Logger2.warn(msg)
            }
            getDefaultDeviceList(featureKey)
        }

        Build.MODEL?.trim()?.lowercase(Locale.getDefault()).let { model ->
            if (model.isNullOrEmpty()) {
                Logger2.error("isInDeviceList: Build.MODEL was empty.")
                return false
            }
            return list.contains(model)
        }
    }

    private val deviceListCallback = object : JsonFileCallback() {
        @Throws(JsonSyntaxException::class)
        override fun onJSonObject(obj: JSONObject) {
            val newData: Map<String, List<String>> =
                WebRegister.GSON.fromJson(obj.toString(), getDeviceListType().type)
            deviceListMap = newData
            timestamp = BBTimeHelper.nowInSeconds()
        }
    }

    private fun fetchDeviceList() {
        FileDownloader.getInstance().download(RemoteFileUrls.DEVICE_LIST_URL, "DeviceListStore", deviceListCallback)
    }

    private fun refreshDeviceListIfStale() {
        val elapsed = BBTimeHelper.nowInSeconds() - timestamp
        if (elapsed > 24 * 60 * 60 || elapsed < 0) {
            fetchDeviceList()
        }
    }

    private class DeviceListTypeToken : TypeToken<Map<String, List<String>>>()

    private companion object {
        fun getDeviceListType() = DeviceListTypeToken()
    }

    init {
        refreshDeviceListIfStale()
    }
}
