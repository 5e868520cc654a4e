package com.dalveren.sharing.line

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

/**
 * Bound to the LINE package name; all sharing behaviour comes from CommonAppShare.
 */
class LineChatShare(fileDownloadConfig: FileDownloadConfig) : CommonAppShare(
    "jp.naver.line.android",
    fileDownloadConfig
)
