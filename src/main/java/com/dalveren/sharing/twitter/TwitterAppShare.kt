/*
 * Binds CommonAppShare to the com.twitter.android package and passes the download configuration
 * through unchanged.
 */
package com.dalveren.sharing.twitter

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

class TwitterAppShare(fileDownloadConfig: FileDownloadConfig) : CommonAppShare(
    "com.twitter.android",
    fileDownloadConfig
)
