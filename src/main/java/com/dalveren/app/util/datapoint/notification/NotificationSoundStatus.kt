/*
 * Top-level readers of notification and sound state, shared by the data point builders.
 */
package com.dalveren.app.util.datapoint.notification

import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper

/**
 * Reflects the system-level notification setting for the whole app, read through
 * NotificationManagerCompat.
 */
fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(
    ShopeeApplication.getAppContext()
).areNotificationsEnabled()

fun isSoundEnabled(notificationSoundUserStore: NotificationSoundStore): Boolean = notificationSoundUserStore.isNotificationSoundEnabled()

fun getSoundStatus(): String {
    val component = ShopeeApplication.get().component
    val featureToggleManager = component.featureToggleManager()
    val notificationSoundUserStore = component.notificationSoundUserStore()
    val configSoundStore = component.notiSoundConfigStore()

    // The first matching branch decides the result, so a toggled-off feature masks the user's
    // choice. For example, with the feature on, user sound on and an empty sound list, the result
    // is NOT_READY. The display name is returned only when all three checks pass.
    return when {
        !featureToggleManager.isEnabled(GroupSoundHelper.getConfigVersionHash()) -> "FEATURE_TOGGLE_OFF"
        !notificationSoundUserStore.isNotificationSoundEnabled() -> "DISABLED_BY_USER"
        configSoundStore.getNotificationSoundList(true).isEmpty() -> "NOT_READY"
        else -> GroupSoundHelper.getEnSoundDisplayName()
    }
}
