/*
 * Wraps an arbitrary info object, with nested classes that snapshot app, device, network and
 * storage details at the moment each one is constructed. Each snapshot class reads its values
 * once, in its constructor or default arguments, and keeps them in private read-only fields.
 * DeviceInfo, NetworkInfo and DiskInfo need a DeviceInfoCollector passed in, while AppInfo pulls
 * its values from app-level helpers.
 */
package com.dalveren.app.tracking.splogger.entity

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.libdeviceinfo.app.AppInternalStorageSnapshot
import com.dalveren.libdeviceinfo.app.AppMemoryInfo
import com.dalveren.libdeviceinfo.kernel.KernelVersion
import java.lang.ref.WeakReference

/**
 * info is typed Any?, so any object, including null, can be wrapped.
 */
data class CXIData(val info: Any?) {
    /**
     * Defaults are evaluated on each construction; rnVersion falls back to an empty string when
     * any link in the chain is null.
     */
    data class AppInfo(
            private val appVersion: String = AppManagerHelper.getAppVersionName(),
            private val rnVersion: String = ReactApplication.getInstance()?.component?.reactStore?.manifest?.version ?: "",
            private val language: String = AppManagerHelper.getLanguage()
    )

    class DeviceInfo(collector: DeviceInfoCollector) {
        private val manufacturer: String?
        private val model: String?
        private val kernel: String?
        private val product: String?
        private val buildBrand: String?
        private val deviceName: String?
        private val screenWidth: Int
        private val screenHeight: Int
        private val isDeviceRoot: Boolean

        /**
         * Creates a new low-frequency collector for each instance and reads most fields from it;
         * the kernel release and root status come from separate sources.
         */
        init {
            val lowFrequencyCollector = collector.createLowFrequencyCollector()
            manufacturer = lowFrequencyCollector.manufacturer
            model = lowFrequencyCollector.deviceModel()
            kernel = KernelVersion().release
            product = lowFrequencyCollector.getProduct()
            buildBrand = lowFrequencyCollector.deviceBrand()
            deviceName = lowFrequencyCollector.getDeviceName()
            screenWidth = lowFrequencyCollector.screenWidthPx()
            screenHeight = lowFrequencyCollector.screenHeightPx()
            isDeviceRoot = collector.createMediumFrequencyCollector().isRooted()
        }
    }

    class NetworkInfo(collector: DeviceInfoCollector) {
        private val radioType: String?
        private val carrier: String?
        private val networkRoaming: Boolean

        init {
            // Carrier comes from the package-info collector, while radio type and roaming share
            // one network snapshot.
            val mediumFrequencyCollector = collector.v2Collector.getPackageInfoCollector()
            val networkSnapshot = collector.v2Collector.getNetworkSnapshot()
            radioType = networkSnapshot.getRadioType()
            carrier = mediumFrequencyCollector.carrierName()
            networkRoaming = networkSnapshot.isNetworkRoaming()
        }
    }

    class DiskInfo(collector: DeviceInfoCollector) {
        private val availableStorageSizeInMB: Long
        private val cacheFolderSizeInKB: Long
        private val userDataFolderSizeInKB: Long
        private val totalPSSSizeInKB: Int
        private val maxDalvikHeapSizeInKB: Long
        private val availableDalvikHeapSizeInKB: Long

        init {
            // Passes the application only through a WeakReference while reading the cache and
            // user-data folder sizes.
            val snapshot = AppInternalStorageSnapshot(WeakReference(ShopeeApplication.getInstance()))
            val memoryInfo = AppMemoryInfo()
            // Going by the field names, storage is in MB while the other sizes are in KB.
            availableStorageSizeInMB = collector.createHighFrequencyCollector().availableStorageSizeInMB
            cacheFolderSizeInKB = snapshot.cacheSize
            userDataFolderSizeInKB = snapshot.userDataSize
            totalPSSSizeInKB = memoryInfo.totalPSSSizeInKB
            maxDalvikHeapSizeInKB = memoryInfo.maxDalvikHeapSizeInKB
            availableDalvikHeapSizeInKB = memoryInfo.availableDalvikHeapSizeInKB
        }
    }
}
