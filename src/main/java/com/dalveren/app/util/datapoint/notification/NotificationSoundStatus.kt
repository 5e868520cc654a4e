package com.dalveren.app.util.datapoint.notification

import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.pushnotification.notificationui.group.NotificationSoundUtil

fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(
    ShopeeApplication.getAppContext()
).areNotificationsEnabled()

fun isSoundEnabled(notificationSoundUserStore: NotificationSoundStore): Boolean = notificationSoundUserStore.isNotificationSoundEnabled()

fun getSoundStatus(): String {
    val component = ShopeeApplication.get().component
    val featureToggleManager = component.featureToggleManager()
    val notificationSoundUserStore = component.notificationSoundUserStore()
    val configSoundStore = component.notiSoundConfigStore()

    return when {
        featureToggleManager.isEnabled(NotificationSoundUtil.getConfigVersionHash()) -> "FEATURE_TOGGLE_OFF"
        !notificationSoundUserStore.isNotificationSoundEnabled() -> "DISABLED_BY_USER"
        configSoundStore.getSoundConfigs().isEmpty() -> "NOT_READY"
        else -> NotificationSoundUtil.getEnSoundDisplayName()
    }
}
