/*
 * Holds one event's configured page, operation and target fields for tracking.
 */
package com.dalveren.sz.bizcommon.tracking

data class UploadEventEntity(
    val page_id: String,
    val page_type: String,
    val operation: String,
    val page_section: String,
    val target_type: String
)
