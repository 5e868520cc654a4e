/*
 * Receives results for flexible in-app updates. Each result is logged, and a Failed result shows a
 * toast. Unlike the immediate-update callback in AboutView, it never finishes the Activity or
 * restarts the update.
 */
package com.dalveren.app.ui.setting.about

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.ToastManager
import com.dalveren.co.R
import com.dalveren.inappupdate.InAppUpdateChecker
import com.dalveren.inappupdate.model.InAppUpdateResult

class InAppUpdateCallback : InAppUpdateChecker.InAppUpdateResultCallback {
    override fun onResult(inAppUpdateResult: com.dalveren.inappupdate.model.InAppUpdateResult) {
        Logger2.log("startInAppUpdate: onResult: $inAppUpdateResult")
        if (inAppUpdateResult is InAppUpdateResult.Failed) {
            ToastManager.getInstance().showResourceToast(R.string.sp_in_app_update_download_failed_msg)
        }
    }
}
