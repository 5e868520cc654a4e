/*
 * Registered as activity lifecycle callbacks, it compares each newly created activity's density
 * folder with the one read from the application when the watcher was built. On a mismatch it shows
 * a dialog, which cannot be cancelled, asking to restart the app. Only onActivityCreated does
 * work; the other callbacks are no-ops.
 */
package com.dalveren.app.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixtefen.reactpush.DensityHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

class DisplayConfigWatcher : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val densityFolder = DensityHelper.getDensityFolder(activity.resources.displayMetrics.density)
        // While the folder differs from the captured one, the dialog appears again in every
        // activity that is created.
        if (densityFolder != densityKey) {
            val dialog = MaterialDialog.Builder(activity).apply {
                content(R.string.sp_display_config_changed_restart_app)
                cancelable(false)
                positiveText(R.string.sp_label_ok)
                callback(RestartDialogListener())
            }
            dialog.show()
        }
    }

    class RestartDialogListener: MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog?) {
            super.onPositive(dialog)
            // Pressing OK clears the application's restart-pending flag; cancelable(false) stops
            // back presses and outside taps from dismissing the dialog.
            ShopeeApplication.setRestartPending(false)
        }
    }

    private fun getDensityKey(): String {
        val app = ShopeeApplication.get()
        val density = app.resources.displayMetrics.density
        return DensityHelper.getDensityFolder(density)
    }

    /**
     * Evaluated once, when the watcher is constructed, from the application's resources rather
     * than an activity's.
     */
    private val densityKey: String = getDensityKey()

    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit

}
