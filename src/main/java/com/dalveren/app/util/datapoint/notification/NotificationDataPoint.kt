/*
 * Gathers the device's notification state and device identifiers into two report payloads. Both
 * public builders read the same three values freshly on every call: whether the system lets the
 * app post notifications, whether the user's notification sound setting is on, and the sound
 * status string. These come from the top-level functions in NotificationSoundStatus.kt. The two
 * stores are fetched from the application component when an instance is constructed, so that
 * component must already exist at that point.
 */
package com.dalveren.app.util.datapoint.notification

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.Notification
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.datapoint.model.detail.Notification2

class NotificationDataPoint {

    private val notificationSoundUserStore = ShopeeApplication.get().component.notificationSoundUserStore()
    private val deviceStore = ShopeeApplication.get().component.deviceStore()

    private fun buildNotification(): Notification {
        return Notification(
            systemLevel = isNotificationEnabled(),
            isEnabled = isSoundEnabled(notificationSoundUserStore),
            soundStatus = getSoundStatus()
        )
    }

    /**
     * The fingerprint string is turned into bytes (UTF-8 by Kotlin's default) and Base64-encoded
     * with NO_WRAP, so the value carries no line breaks. The version is fixed at 1, and sessionId
     * takes the device id.
     */
    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        val notification = buildNotification()
        return DataContent(
            notification = notification,
            timestamp = contentInfo.timeNow,
            sessionId = deviceStore.deviceId,
            advertisingid = deviceStore.advertisingId,
            fingerPrint = Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
            version = 1,
            clientId = deviceStore.clientId,
            from = contentInfo.triggerSource,
            appVersion = AppManagerHelper.getAppVersion()
        )
    }

    fun buildTrackerContent(): TrackerContent {
        // Arguments are positional: the system notification flag, then the sound status, then the
        // user sound flag. This order differs from the order of the named fields in Notification
        // above.
        val sound = Notification2(
            isNotificationEnabled(), getSoundStatus(), isSoundEnabled(notificationSoundUserStore)
        )
        return TrackerContent(sound = sound)
    }
}
