/*
 * Holds a URL and status, with an optional request ID and error.
 */
package com.dalveren.app.tracking.splogger.entity

data class HRSData(val url: String, val status: String, val requestID: String?, val error: String?)
