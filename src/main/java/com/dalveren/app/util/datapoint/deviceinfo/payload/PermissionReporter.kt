/*
 * Reports the state of each permission that PermissionHelper maps, plus notifications, as a list
 * of PermissionStatus entries. The list is wrapped in a DataContent, a TrackerContent, or reduced
 * to an MD5 digest. getPermissionList rebuilds the list on every call, so each method sees the
 * current state.
 */
package com.dalveren.app.util.datapoint.deviceinfo.payload

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.PermissionRequestStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.ui.permissions.PermissionHelper
import com.dalveren.app.util.SecurityHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.notification.isNotificationEnabled
import com.dalveren.datapoint.model.PermissionStatus
import com.dalveren.datapoint.model.PermissionStatusInfo

/**
 * applicationContext is used for runtime permission checks. permissionStore records whether a
 * permission was ever requested.
 */
class PermissionReporter(private val applicationContext: Context, private val permissionStore: PermissionRequestStore) {
    private val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()

    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * For each map entry, the key becomes the reported name and the value is the permission string
     * that is checked. Entries follow the map's iteration order, and the notification entry is
     * always last.
     */
    private fun getPermissionList(): MutableList<PermissionStatus> {
        val list = mutableListOf<PermissionStatus>()
        // map is used only for its side effect of filling list; its result is discarded.
        PermissionHelper.getPermissionMap().entries.map {
            // 2 = granted, 1 = requested before but not granted, 3 = never requested
            val permissionStatus = when {
                // Granted is tested first, so a granted permission reports 2 even if it was
                // requested before.
                isPermissionGranted(it.value) -> 2
                permissionStore.hasRequestedPermissionOnce(it.value) -> 1
                else -> 3
            }
            list.add(PermissionStatus(it.key, permissionStatus))
        }
        // Added after all mapped permissions, under the fixed name "notification".
        list.add(PermissionStatus("notification", getNotificationPermissionStatus()))
        return list
    }

    /**
     * Never returns 3: disabled notifications report 1 whether or not they were ever requested.
     */
    private fun getNotificationPermissionStatus(): Int {
        return if (isNotificationEnabled()) {
            2
        } else {
            1
        }
    }

    /**
     * The permission list goes in the fourteenth DataContent slot; all other section slots are
     * null.
     */
    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        val permissionStatusInfoDetail = PermissionStatusInfo(getPermissionList())
        return DataContent(null, null, null, deviceStore.deviceId,
                contentInfo.timeNow, deviceStore.advertisingId, null, null, null,
                Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
                1, AppManagerHelper.getAppVersion(), deviceStore.clientId, permissionStatusInfoDetail, contentInfo.triggerSource)
    }

    /**
     * MD5 over the list's string form. Any status change, or a reorder of the map, changes the
     * digest.
     */
    fun getHash(): String = SecurityHelper.md5(getPermissionList().toString())

    fun buildTrackerContent(): TrackerContent {
        val permissionStatusInfoDetail = PermissionStatusInfo(getPermissionList())
        // The permission info goes in the eighth TrackerContent slot.
        return TrackerContent(null, null,null,null,null,null,null,permissionStatusInfoDetail)
    }

}
