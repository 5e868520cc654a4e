package com.dalveren.app.ui.tracklog

import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.web.WebRegister
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel

/**
 * Reduces the cached events of a track log entry to the V3 tracking events
 */
fun cleanCache(cacheEntry: TrackLogEntry): TrackLogEntry =
    cacheEntry
        .removeTrackingEvents()

/**
 * Keeps only the cached models whose type resolves to -1 (V3 events) and marks the entry with -1
 */
private fun TrackLogEntry.removeTrackingEvents(): TrackLogEntry {
    try {
        // The whole entry text must parse as an array of CacheModel; on any failure neither text
        // nor severity changes.
        val modelsData = WebRegister.GSON.fromJson(this.text, Array<CacheModel>::class.java)
        // Models whose type is already -1 also pass this filter.
        val newModelsData = modelsData.filter { getModelType(it) == -1 }
        this.text = WebRegister.GSON.toJson(newModelsData)
        // Set only after the text has been rewritten.
        this.severity = -1
    } catch (e: Exception) {
        // the entry stays unchanged when its content can't be parsed
    }
    // The same entry is modified in place and returned.
    return this
}

/**
 * Gets proper cache type based on content
 */
fun getModelType(model: CacheModel): Int =
    try {
        // V3 events are marked with -1
        if (WebRegister.GSON.fromJson(model.data, TrackingEvent::class.java).isV3Event())
            -1
        // Otherwise the model keeps its own type
        else
            model.type
    } catch (e: Exception) {
        // Data that is not a parseable TrackingEvent keeps the model's own type.
        model.type
    }
