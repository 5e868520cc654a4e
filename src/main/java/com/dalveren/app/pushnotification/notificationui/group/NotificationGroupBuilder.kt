package com.dalveren.app.pushnotification.notificationui.group

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.pushnotification.NotificationChannelHelper
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.NotificationUtils
import com.dalveren.app.pushnotification.notificationui.chat.ChatNotificationBuilder
import com.dalveren.app.pushnotification.notificationui.single.SingleNotificationBuilder
import com.dalveren.co.R

/**
 * Produces child notifications plus one summary per sound group, keyed by notification id in
 * insertion order.
 */
class NotificationGroupBuilder(private val dataList: List<NotificationData>) {

    private var unreadCount = 0
    private val notifications: LinkedHashMap<Int, Notification> = linkedMapOf()
    private val soundGroups = HashMap<Int, SoundId>()
    /**
     * Non-chat summaries are offset from this base. For example, item type 3 gives summary id
     * 99900003.
     */
    private val summaryBaseId = 99900000
    private val summaryId = 99910000

    private fun buildSummaries(context: Context) {
        if (soundGroups.isEmpty()) {
            return
        }

        // Keys are item types for single items, plus summaryId when any chat items exist.
        for ((id, soundId) in soundGroups) {
            val builder = NotificationCompat.Builder(
                context,
                NotificationChannelHelper.getSummaryChannelId(
                    soundId.soundType,
                    soundId.dynamicRingtoneId
                )
            )
            builder.setGroupSummary(true)
            // This string equals the one set on each child, type for singles and summaryId for
            // chats.
            builder.setGroup(id.toString())
            builder.setLargeIcon(NotificationUtils.decodeLogoBitmap(context))
            builder.setSmallIcon(NotificationUtils.getLogoResId())
            builder.setColor(NotificationUtils.getPrimaryColor(context))
            builder.setDefaults(6)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            GroupSoundHelper.applySoundForConfig(context, builder, soundId)

            // Only the chat summary shows an unread-count line.
            if (id == summaryId) {
                val inboxStyle = NotificationCompat.InboxStyle()
                inboxStyle.setSummaryText(getSummaryText(unreadCount))
                builder.setStyle(inboxStyle)
                notifications[id] = builder.build()
            } else {
                notifications[summaryBaseId + id] = builder.build()
            }
        }
    }

    private fun buildChildNotifications(context: Context) {
        if (dataList.isEmpty()) {
            return
        }
        val chatDataList = mutableListOf<NotificationData>()
        val singleDataList = mutableListOf<NotificationData>()

        for (item in dataList) {
            if (ChatNotificationBuilder.isChatNotification(item)) {
                chatDataList.add(item)
            } else {
                singleDataList.add(item)
            }
        }

        for (item in singleDataList) {
            // Items in the same millisecond get the same key, and the later one replaces the
            // earlier in notifications.
            val notificationId = System.currentTimeMillis().toInt()
            val builder = SingleNotificationBuilder(item).createBuilder(context)
            builder.setGroup(item.type.toString())
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            notifications[notificationId] = builder.build()
            val group = GroupSoundHelper.getSoundType(item)
            // When several items share a type, the last one's sound is kept.
            soundGroups[item.type] = SoundId(group, item.dynamicRingtoneName)
        }

        for (entry in ChatNotificationBuilder.groupByThread(chatDataList)) {
            val data = entry.value
            var notificationId = System.currentTimeMillis().toInt()

            // A non-null id means this thread is already shown, so posting with that id updates it
            // in place.
            val (id, builder) = ChatNotificationBuilder(data).build(context)

            if (id != null) {
                notificationId = id
            }
            builder.setGroup(summaryId.toString())
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)

            notifications[notificationId] = builder.build()
        }
        // The chat summary sound follows the first chat item.
        if (chatDataList.isNotEmpty()) {
            val soundType = GroupSoundHelper.getSoundType(chatDataList.first())
            soundGroups[summaryId] =
                SoundId(soundType, chatDataList.first().dynamicRingtoneName)
        }

        // Counts only chat items in this batch. For example, 3 gives getSummaryText(3) and its
        // plural resource.
        unreadCount = chatDataList.size
    }

    private fun getSummaryText(count: Int): String {
        return if (count == 1) {
            ResourceHelper.getString(R.string.sp_label_1_new_message, count)
        } else {
            ResourceHelper.getString(R.string.sp_label_num_new_message, count)
        }
    }

    /**
     * Children must be built first, because they fill soundGroups and unreadCount, which the
     * summaries read.
     */
    fun build(context: Context): LinkedHashMap<Int, Notification> {
        buildChildNotifications(context)
        buildSummaries(context)
        return notifications
    }

    data class SoundId(val soundType: Int, val dynamicRingtoneId: String?)
}
