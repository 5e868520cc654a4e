/*
 * Immutable value holding a request URL and its method.
 */
package com.dalveren.app.tracking.splogger.entity

data class HRQData(val url: String, val method: String)
