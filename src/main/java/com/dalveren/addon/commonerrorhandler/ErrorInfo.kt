package com.dalveren.addon.commonerrorhandler

import java.io.Serializable

/**
 * The error a report is about, as the error screen had it: its message and the page it came from.
 */
data class ErrorInfo(
    val message: String?,
    val page: String?
) : Serializable
