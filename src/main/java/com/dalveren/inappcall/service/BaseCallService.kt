package com.dalveren.inappcall.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dalveren.co.dfplugininappcallsdk.R
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.ringtone.RingtoneManager
import com.dalveren.inappcall.ui.callsession.CallSession

/**
 * What the incoming and outgoing call services share: they run in the foreground while a call is
 * set up or going on, under one notification that tells of the call (connecting, incoming with
 * answer and decline buttons, ongoing).
 */
abstract class BaseCallService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /** The notification shown while the call is being set up. */
    fun buildNotification(): Notification =
        builder().setContentText(getString(R.string.callsdk_notification_connecting)).build()

    fun startForegroundWith(notification: Notification) {
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                getString(R.string.callsdk_notification_channel),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * The incoming call: answering and declining come back to this service as actions; swiping the
     * notification away hides it as declining does.
     */
    fun showIncomingNotification(session: CallSession) {
        val notification = builder()
            .setContentText(getString(R.string.callsdk_notification_incoming, session.displayName))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .addAction(0, getString(R.string.callsdk_action_decline), actionIntent("ACTION_DECLINE_CALL"))
            .addAction(0, getString(R.string.callsdk_action_answer), actionIntent("ACTION_ACCEPT_CALL"))
            .setDeleteIntent(actionIntent("ACTION_HIDE_INCOMING_CALL_NOTIFICATION"))
            .build()
        startForegroundWith(notification)
    }

    /** The call is going on: the ring stops and the notification names the other side. */
    fun showOngoingNotification() {
        RingtoneManager.stop()
        val name = AppContainer.components.sessionManager().activeSession()?.displayName
        val text = if (name == null) {
            getString(R.string.callsdk_notification_connecting)
        } else {
            getString(R.string.callsdk_notification_ongoing, name)
        }
        startForegroundWith(builder().setContentText(text).setOngoing(true).build())
    }

    fun removeNotification() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        getSystemService(NotificationManager::class.java)?.cancel(NOTIFICATION_ID)
    }

    /** Takes the call's notification down and stops this service; its teardown releases the call. */
    fun stopCallService() {
        removeNotification()
        stopSelf()
    }

    private fun builder(): NotificationCompat.Builder =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.sym_action_call)
            .setContentTitle(getString(R.string.callsdk_notification_title))
            .setPriority(NotificationCompat.PRIORITY_HIGH)

    private fun actionIntent(action: String): PendingIntent = PendingIntent.getService(
        this,
        action.hashCode(),
        Intent(this, javaClass).putExtra("EXTRA_ACTION", action),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    companion object {
        const val CHANNEL_ID = "in_app_call"
        const val NOTIFICATION_ID = 0x1ca11
    }
}
