package com.dalveren.app.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper
import com.dalveren.co.R

/**
 * The notification channels (Android O and above, where a channel's sound is the one that plays):
 * one per sound type of GroupSoundHelper — default, silent, new order, the user's chosen sound —
 * and one per server ringtone. A channel's sound cannot change, so a changed sound gets its
 * channel made anew.
 */
object NotificationChannelHelper {
    private const val CHANNEL_DEFAULT = "sp_default"
    private const val CHANNEL_SILENT = "sp_silent"
    private const val CHANNEL_NEW_ORDER = "sp_new_order"
    private const val CHANNEL_USER_SOUND = "sp_user_sound_"
    private const val CHANNEL_SOUND = "sp_sound_"

    /** The id of the user's chosen sound; read from the user's store until set ("-1", the store's default, when none). */
    private var currentSoundId: String? = null

    private fun currentSound(): String {
        val id = currentSoundId
            ?: ShopeeApplication.get().component.notificationSoundUserStore().getNotificationSoundId()
            ?: "-1"
        return if (id == "-1") GroupSoundHelper.getUserSoundConfig()?.id ?: id else id
    }

    /** The channel of a sound type; type 3 needs the ringtone's key. */
    @JvmStatic
    @JvmOverloads
    fun getChannelId(soundType: Int, dynamicRingtoneName: String? = null): String = when (soundType) {
        -1 -> CHANNEL_SILENT
        1 -> CHANNEL_USER_SOUND + currentSound()
        2 -> CHANNEL_NEW_ORDER
        3 -> if (dynamicRingtoneName.isNullOrEmpty()) CHANNEL_DEFAULT else CHANNEL_SOUND + dynamicRingtoneName
        else -> CHANNEL_DEFAULT
    }

    /** A group summary alerts for its children, so it posts on the children's channel. */
    @JvmStatic
    fun getSummaryChannelId(soundType: Int, dynamicRingtoneId: String?): String =
        getChannelId(soundType, dynamicRingtoneId)

    /** Makes the fixed channels and the channel of the user's sound. */
    @JvmStatic
    fun setupChannels(context: Context, notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        notificationManager.createNotificationChannel(
            channel(CHANNEL_DEFAULT, context.getString(R.string.sp_channel_default), null, true))
        notificationManager.createNotificationChannel(
            channel(CHANNEL_SILENT, context.getString(R.string.sp_channel_silent), null, false))
        notificationManager.createNotificationChannel(
            channel(CHANNEL_NEW_ORDER, context.getString(R.string.sp_channel_new_order),
                GroupSoundHelper.getNewOrderSoundUri(context), true))
        GroupSoundHelper.getUserSoundConfig()?.let { createUserChannel(notificationManager, it) }
    }

    /** The user chose another sound: later notifications use its channel. */
    @JvmStatic
    fun setCurrentSound(soundId: String) {
        currentSoundId = soundId
    }

    /** Follows the user's choice and makes the channel of that sound. */
    @JvmStatic
    fun updateSoundChannel(soundKey: String) {
        setCurrentSound(soundKey)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val sound = GroupSoundHelper.getSoundConfigByKey(soundKey) ?: return
        createUserChannel(manager(), sound)
    }

    /** The channel of a server ringtone, playing its downloaded file. */
    @JvmStatic
    fun createChannel(notificationManager: NotificationManager, sound: NotificationSound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        notificationManager.createNotificationChannel(
            channel(CHANNEL_SOUND + sound.id, sound.name, sound.uri, true))
    }

    /** Makes the ringtone's channels anew, so they play its current file. */
    @JvmStatic
    fun refreshChannel(notificationManager: NotificationManager, sound: NotificationSound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        notificationManager.deleteNotificationChannel(CHANNEL_SOUND + sound.id)
        createChannel(notificationManager, sound)
        if (sound.id == currentSound()) {
            notificationManager.deleteNotificationChannel(CHANNEL_USER_SOUND + sound.id)
            createUserChannel(notificationManager, sound)
        }
    }

    private fun createUserChannel(notificationManager: NotificationManager, sound: NotificationSound) {
        val context = ShopeeApplication.get()
        notificationManager.createNotificationChannel(channel(CHANNEL_USER_SOUND + sound.id,
            context.getString(R.string.sp_channel_user_sound, sound.name), sound.uri, true))
    }

    private fun manager(): NotificationManager =
        ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun channel(id: String, name: String, sound: Uri?, audible: Boolean): NotificationChannel {
        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
        if (!audible) {
            channel.setSound(null, null)
        } else if (sound != null) {
            channel.setSound(sound, AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build())
        }
        return channel
    }
}
