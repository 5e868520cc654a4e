/*
 * Builds a tracker UserAction of type 3 whose payload is a JSON string. The PerformanceData
 * constructor fills a MonitorEventData with device, locale, network and app details taken from
 * ShopeeTracker and DeviceInfoManager, then serializes it with GsonUtils. The second constructor
 * takes an already serialized string and a time and stores them unchanged. getActionData returns
 * whichever string was stored, so the payload is fixed once the object is constructed.
 */
package com.dalveren.monitor.network.model

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.NetworkUtils

class PerformanceAction : UserAction {
    private val eventJson: String

    /**
     * Passes 0 as the time to UserAction, while the other constructor forwards the time it is
     * given.
     */
    constructor(data: PerformanceData) : super(0L){
        val context = ShopeeTracker.getInstance().context;
        val configInstance = ShopeeTracker.getInstance().configInstance;
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta;
        val monitorEventData = MonitorEventData()
            .apply {
                this.version = "v1"
                val manager = DeviceInfoManager
                this.deviceId = manager.fingerPrint
                this.country = trackingMeta.locale
                this.platform = "android"
                this.networkType = NetworkUtils.getNetWorkStatus(context)
                this.os = "android"
                this.osVersion = manager.androidVersion
                this.brand = manager.brand
                this.model = manager.model
                this.appVersion = trackingMeta.app_version
                this.appId = trackingMeta.appId
                this.type = data.type
                this.data = data
                // userId and rnVersion are set only when a config instance exists; otherwise they
                // keep MonitorEventData's defaults and are serialized that way.
                if (configInstance != null){
                    this.userId = configInstance.userId
                    this.rnVersion = configInstance.getRNVersion()
                }
            }
        eventJson = GsonUtils.toJson(monitorEventData, false)
    }

    /**
     * Rebuilds an action from a stored time and JSON without reading device or tracker state
     * again.
     */
    constructor(time: Long, value: String) : super(time) {
        this.eventJson = value
    }

    override fun getActionData(): String {
        return eventJson
    }

    override fun getType(): Int {
        return 3
    }
}
