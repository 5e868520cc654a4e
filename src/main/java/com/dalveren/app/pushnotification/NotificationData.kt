package com.dalveren.app.pushnotification

import android.content.Intent
import com.google.gson.Gson
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper
import com.dalveren.app.ui.home.HomeActivity_

/**
 * One notification to show, made from a push payload. Its text form (toString) is JSON, so the
 * dispatcher can keep the shown notifications in its store and read them back (fromString).
 */
class NotificationData(
    val title: String,
    val message: String,
    /** The app link opened on a tap; "" opens the home screen. */
    val apprl: String,
    val traceId: String,
    /** The payload's sound: "" or "default", "silent", or the key of a server ringtone. */
    val sound: String,
    val imageUrl: String?,
    val smallImageUrl: String?,
    val avatarUrl: String?,
    val threadId: String,
    val chatCreateTime: Long,
    val pnType: Int,
) {
    /** Set by the dispatcher when the notification is shown inside a group (Android N and above). */
    var isInGroup: Boolean = false

    /** Notifications of one chat thread (or, without a thread, of one link) share an id and stack. */
    val id: Int
        get() = threadId.ifEmpty { apprl.ifEmpty { message } }.hashCode()

    /** The group a single notification is summarised under. */
    val type: Int
        get() = pnType

    /** A notification of a thread stacks onto the earlier ones of that thread. */
    val isStacked: Boolean
        get() = threadId.isNotEmpty()

    val isSilentMode: Boolean
        get() = sound == SOUND_SILENT

    /** A server ringtone named by the payload; null when the payload names none. */
    val dynamicRingtoneName: String?
        get() = sound.takeUnless { it.isEmpty() || it == SOUND_DEFAULT || it == SOUND_SILENT }

    /** The payload leaves the sound to the user's choice, and a chosen sound exists. */
    fun useCustomSound(): Boolean =
        (sound.isEmpty() || sound == SOUND_DEFAULT) && GroupSoundHelper.getUserSoundConfig() != null

    /** Opens the home screen, which follows the link (PushNotificationHandler); null without a link. */
    val intent: Intent?
        get() = if (apprl.isEmpty()) null else Intent(ShopeeApplication.get(), HomeActivity_::class.java)
            .putExtra(PushNotificationHandler.EXTRA_APPRL, apprl)
            .putExtra(PushNotificationHandler.EXTRA_TRACE_ID, traceId)

    override fun toString(): String = GSON.toJson(this)

    companion object {
        const val SOUND_DEFAULT = "default"
        const val SOUND_SILENT = "silent"
        private val GSON = Gson()

        @JvmStatic
        fun fromString(value: String): NotificationData = GSON.fromJson(value, NotificationData::class.java)

        /** The notification of a parsed push payload. */
        @JvmStatic
        fun fromPush(data: OfflinePushData): NotificationData = NotificationData(
            data.title, data.content, data.apprl, data.traceId, data.sound, data.imageUrl,
            data.smallImageUrl, data.avatarUrl, data.threadId,
            data.chatCreateTime ?: System.currentTimeMillis(), data.pnType,
        )
    }
}
