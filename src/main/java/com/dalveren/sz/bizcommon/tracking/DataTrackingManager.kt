/*
 * Runs in the background: it looks up a key's configured page and operation fields in the named
 * asset file, merges them with the caller's JSON payload into a tracking event, and passes that
 * event to the SDK tracker.
 */
package com.dalveren.sz.bizcommon.tracking

import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sz.bizcommon.ContextHolder
import com.dalveren.sz.bizcommon.concurrent.runInBackground
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * @param jsonData 上报数据的字段序列化
 * @param assetFileName 上报配置数据字段文件名称
 */
fun uploadTrackingData(key: String, jsonData: JsonObject?, assetFileName: String?) {
    runInBackground {
        //获取具体的配置文件上报字段数据
        val configLoader = EventConfigLoader.getInstance(ContextHolder.context)
        // The asset name must be set before the lookup below, so that the key is read from that
        // file.
        configLoader.setAssetName(assetFileName)
        val item: UploadEventEntity = configLoader.getUpLoadEventEntity(key)

        val trackingInfo = TrackingEvent.TrackingInfo.Builder()
            .operation(item.operation)
            .data(jsonData)
            .pageSection(item.page_section)
            .pageType(item.page_type)
            .targetType(item.target_type)
            .build()

        // Type and source are fixed for every event; only the timestamp differs, taken when the
        // background block runs.
        val trackingEvent = TrackingEvent.Builder()
            .info(trackingInfo)
            .type("v3")
            .source("android")
            .timestamp(System.currentTimeMillis())
            .build()

        BizLogger.e("DataTrackingManager", "$item")
        ShopeeSdk.getModules().tracker.logTrackingEvent(trackingEvent)
    }
}
