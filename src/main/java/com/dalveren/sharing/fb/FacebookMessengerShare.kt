package com.dalveren.sharing.fb

import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

/*
Share to Facebook Messenger.
 */
internal class FacebookMessengerShare(fileDownloadConfig: FileDownloadConfig): CommonAppShare("com.facebook.orca", fileDownloadConfig)
