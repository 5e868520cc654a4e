/*
 * Builds a CommonParams snapshot, taking session and app fields from the tracker's current
 * tracking meta and device fields from DeviceInfoManager.
 */
package com.dalveren.ubt

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.utils.NetworkUtils

object CommonParamsProvider {

    fun buildCommonParams(): CommonParams {
        val trackingMeta = ShopeeTracker.getInstance().getTrackingMeta()

        // Every call returns a new object filled at call time, so wifi reflects the network at
        // that moment; platform and os are both fixed to "android" and sdkVersion to a constant
        // string.
        return CommonParams(
            cookies = trackingMeta.cookies,
            locale = trackingMeta.locale,
            platform = "android",
            os = "android",
            osVersion = DeviceInfoManager.androidVersion,
            brand = DeviceInfoManager.brand,
            model = DeviceInfoManager.model,
            appVersion = trackingMeta.app_version,
            clientIp = trackingMeta.client_ip,
            fingerPrint = trackingMeta.finger_print,
            advertisingId = trackingMeta.advertising_id,
            appId = trackingMeta.appId,
            installChannel = trackingMeta.install_channel,
            sdkVersion = "4.0.4",
            wifi = NetworkUtils.isWiFiNetwork()
        )
    }
}
