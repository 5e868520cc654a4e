/*
 * Merges a stored bundle of common parameters into tracked events: the first "view" event after
 * setCommonData gets them under view_common, and the next "auto_view" gets them under
 * auto_pv_common, after which all state is cleared. setCommonData replaces the bundle and restarts
 * this cycle, forcing a new session id when the bundle is non-empty. flushModel is the per-event
 * entry point, and any exception in it also clears the state.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.UbtEvent

// 将公共参数合并到 view / auto_view 事件中
object UbtEventMerger {

    // 公共参数
    private var commonData = Bundle()

    // view_common 已合并标志
    private var viewCommonLogged = false

    // 合并参数，向原始数据中添加下
    private fun mergeCommon(model: UbtEvent, field: String) {
        // Snapshot is taken once per merge; bundle entries with null values are left out.
        val oldDataMap = snapshotToMap()
        // 原始数据
        val oldData: MutableMap<String, Any> = model.data?.toMutableMap() ?: LinkedHashMap()

        // 原始数据中的子 field
        val raw: Any? = oldData[field]
        when (raw) {
            // 旧字段是 Map，合并公共参数
            is Map<*, *> -> {
                // Common values overwrite same-named keys, e.g. existing {a:1, b:2} with common
                // {b:9} becomes {a:1, b:9}.
                val rawMap = (raw as Map<String, Any>).toMutableMap()
                for ((key, value) in oldDataMap) {
                    rawMap[key] = value
                }
                oldData[field] = rawMap
            }
            // 旧字段是 JsonObject,需要先转换
            is JsonObject -> {
                val item = LinkedHashMap<String, Any>()
                // 公共Data
                for ((key, value) in oldDataMap) {
                    item[key] = value
                }
                // 添加旧字段
                for (key in (raw as JsonObject).keySet()) {
                    // Old keys are added only when absent from the common data, so common values
                    // win here too; kept old values remain Gson JsonElements.
                    if (key !in oldDataMap) item[key] = (raw as JsonObject).get(key)
                }
                oldData[field] = item
            }
            // 原始字段不存在或为其他类型时，直接替换为公共参数
            else -> {
                // A null or non-map value, such as a string, is replaced entirely by the common
                // map.
                oldData[field] = oldDataMap
            }
        }

        model.data = oldData.toMap()
    }

    /**
     * 重置
     */
    private fun reset() {
        // Assigns a new Bundle instead of clearing the current one, so a bundle handed in by
        // setCommonData is never emptied.
        commonData = Bundle()
        viewCommonLogged = false
    }

    private fun snapshotToMap(): Map<String, Any> {
        val itemData = mutableMapOf<String, Any>()
        for (key in commonData.keySet()) {
            commonData[key]?.let { itemData[key] = it }
        }
        return itemData
    }

    private fun flushAutoView(model: UbtEvent) {
        if (!viewCommonLogged) {
            // An auto_view before any view is left unchanged and the bundle is kept for later.
            return
        }
        mergeCommon(model, "auto_pv_common")
        // After this, commonData is empty, so later events are skipped until setCommonData is
        // called again.
        reset()
    }

    private fun flushView(model: UbtEvent) {
        if (viewCommonLogged) {
            // Only the first view after setCommonData is merged; later views pass through
            // untouched.
            return
        }
        mergeCommon(model, "view_common")
        viewCommonLogged = true
    }

    fun flushModel(model: UbtEvent) {
        try {
            // Also true after reset, which makes every event a no-op.
            if (commonData.isEmpty) {
                return
            }
            // Events of any other type are never modified.
            when (model.type) {
                "view" -> flushView(model = model)
                "auto_view" -> flushAutoView(model = model)
            }
        } catch (e: Exception) {
            Logger.error(e)
            // On failure the common data is dropped, so no partial merges repeat.
            reset()
        }
    }

    // 注入额外参数
    fun setCommonData(bundle: Bundle) {
        // Resetting first clears viewCommonLogged, so the next view merges again.
        reset()
        // Stored by reference, so later changes the caller makes to the bundle show up in later
        // merges.
        commonData = bundle
        // 参数为空 不需要刷新 session id
        if (bundle.isEmpty) return
        // 强制刷新 session id
        SessionManager.forceRefreshSessionId()
    }
}
