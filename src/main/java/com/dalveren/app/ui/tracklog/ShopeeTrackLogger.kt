package com.dalveren.app.ui.tracklog

import com.dalveren.app.web.WebRegister
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

/**
 * The track-log screen's source: the tracker's events still waiting to be sent, read from the
 * tracker's cache. One entry per configured event type: its cached events as a JSON array (the form
 * [cleanCache] reads), the time of the newest, the type as code.
 */
class ShopeeTrackLogger {

    fun loadEntries(): List<TrackLogEntry> = EventTypeStrategyManager.dic.keys.sorted().mapNotNull { type ->
        val models = try {
            CacheManager.queryAll(MAX_EVENTS, type).get()
        } catch (e: Exception) {
            // the tracker is not set up (no context for its cache): nothing is queued
            emptyList()
        }
        if (models.isEmpty()) {
            null
        } else {
            TrackLogEntry.Builder()
                .setCode(type)
                .setTag("type $type")
                .setTime(models.maxOf { it.createdAt })
                .setSeverity(TrackLogEntry.LEVEL_INFO)
                .setText(WebRegister.GSON.toJson(models))
                .build()
        }
    }

    private companion object {
        const val MAX_EVENTS = 500
    }
}
