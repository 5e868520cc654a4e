/*
 * Immutable value holding a single trace string.
 */
package com.dalveren.app.tracking.splogger.entity

data class ANFData(val trace: String)
