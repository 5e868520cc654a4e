/*
 * Pairs a message with optional data of any type, defaulting to null.
 */
package com.dalveren.app.tracking.splogger.entity

data class BCIData(
    val message: String,
    val data: Any? = null
)
