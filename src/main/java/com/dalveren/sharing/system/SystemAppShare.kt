/*
 * Reuses CommonAppShare with a blank package name and overrides canShare so that it returns true
 * for every activity.
 */
package com.dalveren.sharing.system

import android.app.Activity
import com.dalveren.sharing.FileDownloadConfig
import com.dalveren.sharing.common.CommonAppShare

class SystemAppShare(fileDownloadConfig: FileDownloadConfig) : CommonAppShare("", fileDownloadConfig) {
    override fun canShare(activity: Activity): Boolean {
        return true
    }
}
