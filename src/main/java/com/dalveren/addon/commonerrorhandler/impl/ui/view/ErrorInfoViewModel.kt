package com.dalveren.addon.commonerrorhandler.impl.ui.view

import com.dalveren.addon.commonerrorhandler.ErrorInfo

/**
 * The error a report is about, as the report sends it: its message and page, empty when unknown.
 */
class ErrorInfoViewModel(errorInfo: ErrorInfo) {
    val message: String = errorInfo.message.orEmpty()
    val page: String = errorInfo.page.orEmpty()
}
