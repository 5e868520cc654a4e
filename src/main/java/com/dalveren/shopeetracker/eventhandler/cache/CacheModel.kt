package com.dalveren.shopeetracker.eventhandler.cache

/**
 * One stored event row: its id, when it was stored, its payload and its event type.
 */
data class CacheModel(val id: Long, val createdAt: Long, val data: String, val type: Int)
