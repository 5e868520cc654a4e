/*
 * Ties the shared CommonAppShare behaviour to the com.instagram.android package, using the given
 * download configuration.
 */
package com.dalveren.sharing.instagram

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

class InstagramAppShare(
    fileDownloadConfig: FileDownloadConfig
) : CommonAppShare("com.instagram.android", fileDownloadConfig)
