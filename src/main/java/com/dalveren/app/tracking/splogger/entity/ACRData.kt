/*
 * Immutable value pairing a user ID with a trace string.
 */
package com.dalveren.app.tracking.splogger.entity

data class ACRData(val userID: String, val trace: String)
