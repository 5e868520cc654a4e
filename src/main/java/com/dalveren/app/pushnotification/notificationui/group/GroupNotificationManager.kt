package com.dalveren.app.pushnotification.notificationui.group

import android.app.NotificationManager
import android.content.Context
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.NotificationDispatcher
import org.androidannotations.api.BackgroundExecutor

/**
 * Shows notifications as groups (Android N and above): each new notification is built with its
 * group summary and posted. A chat thread's notification is found among the shown ones and
 * updated, so the group builder needs only the new item.
 */
class GroupNotificationManager(
    private val context: Context,
    private val factory: NotificationDispatcher.NotificationFactory,
    private val notificationManager: NotificationManager,
) {

    /** Builds on the dispatcher's serial background queue (images are fetched while building). */
    fun showNotification(data: NotificationData) {
        BackgroundExecutor.execute(Runnable {
            for ((id, notification) in factory.createGroup(listOf(data)).build(context)) {
                notificationManager.notify(id, notification)
            }
        }, "", "NOTIFICATION_JOB_SERIAL")
    }
}
