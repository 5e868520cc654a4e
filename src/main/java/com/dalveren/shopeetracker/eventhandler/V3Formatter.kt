/*
 * Converts a v3 tracking JSON object into a UbtEvent. Operation, page and target fields, usage id
 * and business data come from the nested "info" object, while source comes from the top level.
 * Missing fields fall back to an empty string, 0 or an empty map, so an absent or non-object info
 * still yields an event.
 */
package com.dalveren.shopeetracker.eventhandler

import com.google.gson.JsonObject
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.ubt.model.UbtEvent
import com.dalveren.ubt.model.UbtEventBuilder

object V3Formatter {

    fun handle(userAction: UserAction): UbtEvent {
        val tracking = GsonUtils.fromString(userAction.actionData)
        return handle(tracking)
    }

    fun handle(jsonObject: JsonObject): UbtEvent {
        // For example, {"info":{"operation":"click","usage_id":3},"source":"app"} gives operation
        // "click", usage id 3, the other strings "", empty data and source "app".
        val info = if (jsonObject.get("info")?.isJsonObject == true) jsonObject.get("info").asJsonObject else null
        val op: String = if (info?.get("operation") != null) info["operation"].asString else ""
        val pageType: String = if (info?.get("page_type") != null) info["page_type"].asString else ""
        val pageSection: String = if (info?.get("page_section") != null) info["page_section"].asString else ""
        val targetType: String = if (info?.get("target_type") != null) info["target_type"].asString else ""
        val usageID: Int = if (info?.get("usage_id") != null) info["usage_id"].asInt else 0
        // LinkedHashMap keeps the key order of info.data, and the values are stored as Gson
        // JsonElement objects rather than converted to Kotlin types.
        val data: HashMap<String, Any> = LinkedHashMap()
        if (info?.get("data") != null) {
            val bizData = info["data"]
            if (bizData.isJsonObject) {
                for (key in info["data"].asJsonObject.keySet()) {
                    data.put(key, info["data"].asJsonObject.get(key))
                }
            }
        }
        val source = if (jsonObject["source"] != null) jsonObject["source"].asString else ""
        return UbtEvent(UbtEventBuilder().apply {
            setOperation(op)
            setPageType(pageType)
            setPageSection(pageSection)
            setTargetType(targetType)
            setData(data)
            setUsageId(usageID)
            setSource(source)
        })
    }
}
