/*
 * Carries a single-API flag, an optional component id and throwables keyed by string.
 */
package com.dalveren.app.ui.home.native_home.service

data class ErrorInfo(
    val isSingleApiError: Boolean,
    val componentId: String?,
    val error: Map<String, Throwable>
)
