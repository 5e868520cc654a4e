/*
 * Binds CommonAppShare to the com.whatsapp package and passes the download configuration through
 * unchanged.
 */
package com.dalveren.sharing.whatsapp

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

class WhatsAppShare(fileDownloadConfig: FileDownloadConfig) : CommonAppShare(
    "com.whatsapp",
    fileDownloadConfig
)
