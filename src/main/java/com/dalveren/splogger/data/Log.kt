/*
 * Immutable record of one log call: payload, tag, time, thread and optional callback.
 */
package com.dalveren.splogger.data

import com.dalveren.splogger.Splogger

internal data class Log(
    val data: Any?,
    val tag: String,
    val timestamp: Long,
    val threadId: String,
    val listener: Splogger.LogCallback?
)
