/*
 * Binds CommonAppShare to the org.telegram.messenger package and passes the download configuration
 * through unchanged.
 */
package com.dalveren.sharing.telegram

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

class TelegramAppShare(fileDownloadConfig: FileDownloadConfig) : CommonAppShare(
    "org.telegram.messenger",
    fileDownloadConfig
)
