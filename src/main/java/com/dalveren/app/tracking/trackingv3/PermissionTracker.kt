/*
 * Logs one permission request or response event per permission for BaseActivity3 activities, each
 * tagged with AutoTracker's current page view id. Responses are also marked in the application's
 * permission store and carry the outcome as a numeric code. Activities of any other type are
 * skipped.
 */
package com.dalveren.app.tracking.trackingv3

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.autotracker.AutoTracker

object PermissionTracker {

        fun trackPermissionRequest(activity: Activity, validPermissionSet: HashSet<String>) {
            // Without a BaseActivity3 tracker there is nowhere to log, so the call returns before
            // building any data.
            val tracker = (activity as? BaseActivity3)?.tracker ?: return
            for (permission in validPermissionSet) {
                val data = JsonObject().apply {
                    addProperty("permission_type", permission)
                    addProperty("auto_page_view_id", AutoTracker.getPageViewId(activity))
                }
                tracker.logBuiltAction(
                        "action_permission_request",
                        Info.InfoBuilder.builder()
                                .withPageSection("permission_popup")
                                .withPageType("dynamics_page_type")
                                .withOperation("action_permission_request")
                                .withData(data),
                        data
                )
            }
        }

        fun trackPermissionResponse(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {
            // Returning here also skips markPermissionRequested, so the store records nothing for
            // other activity types.
            val tracker = (activity as? BaseActivity3)?.tracker ?: return
            val permissionStore = ShopeeApplication.get().appComponent().permissionStore()

            // grantResults is read by the same index, so it must be at least as long as
            // permissions or the lookup throws.
            for ((index, permission) in permissions.withIndex()) {
                permissionStore.markPermissionRequested(permission)
                // ACCESS_BACKGROUND_LOCATION exists only from Android Q. On older versions it is
                // not queried and counts as no rationale.
                val showRationale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                } else {
                    false
                }
                // Granted gives 2, denied with a rationale gives 11, and denied otherwise gives
                // 10. The code is sent as a string, e.g. "11".
                val result = if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    2
                } else if (showRationale) {
                    11
                } else {
                    10
                }
                val data = JsonObject().apply {
                    addProperty("permission_type", permission)
                    addProperty("auto_page_view_id", AutoTracker.getPageViewId(activity))
                    addProperty("permission_response", result.toString())
                }
                tracker.logBuiltAction(
                        "action_permission_response",
                        Info.InfoBuilder.builder()
                                .withPageSection("permission_popup")
                                .withPageType("dynamics_page_type")
                                .withOperation("action_permission_response")
                                .withData(data),
                        data
                )
            }
        }
    }
