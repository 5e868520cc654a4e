/*
 * Binds CommonAppShare to the com.viber.voip package and passes the download configuration through
 * unchanged.
 */
package com.dalveren.sharing.viber

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

class ViberAppShare(fileDownloadConfig: FileDownloadConfig) : CommonAppShare(
    "com.viber.voip",
    fileDownloadConfig
)
