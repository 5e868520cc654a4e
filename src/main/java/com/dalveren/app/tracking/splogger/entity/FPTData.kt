/*
 * Immutable value recording a name with start and stop times.
 */
package com.dalveren.app.tracking.splogger.entity

data class FPTData(val name: String, val startTime: Long, val stopTime: Long)
