/*
 * Turns a list of pushed chat items for one thread into a single Android MessagingStyle
 * notification builder. build() first looks for a notification already on screen that carries the
 * same thread id; if one is found it becomes the base and its older messages are carried over,
 * otherwise a fresh builder gets channel, icon, ticker and click intent. Sender Person objects are
 * cached by title and thread before messages are made, and on Android P and later avatars and
 * images are fetched synchronously through Picasso, with images written to the cache directory and
 * shared through FileProvider. The caller gets back the existing notification's id, or null,
 * together with the builder.
 */
package com.dalveren.app.pushnotification.notificationui.chat

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.manager.AppStateManager
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.pushnotification.NotificationChannelHelper
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.NotificationUtils
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import kotlin.math.pow

/**
 * The thread id is read from the first item when the instance is created, so an empty list throws
 * here, and that id is used for every item in the list.
 */
class ChatNotificationBuilder(mData: List<NotificationData>) {

    private val notificationDataList = mData
    /**
     * Filled by cachePersons and read in addMessagesToBuilder, so items with the same title in the
     * same thread share one Person for as long as this instance lives.
     */
    private val personCache = HashMap<Pair<String, String>, Person>()
    private val threadId = mData[0].threadId
    /**
     * Used to bound the time-based request code. For example, 1_700_001_234_567 ms % 10^10 gives
     * 1_234_567. Remainders above Int.MAX_VALUE wrap when narrowed through Long to Int.
     */
    private val groupIdModulus = 10.0.pow(10)

    companion object ChatNotificationUtils {
        // Both conditions must hold: pnType 1 alone, or a thread id holding "CHAT_PN" alone, is
        // not treated as chat.
        fun isChatNotification(item: NotificationData): Boolean =
            item.pnType == 1 && item.threadId.contains("CHAT_PN")

        // mutableMapOf keeps insertion order, so threads stay in the order they first appear and
        // items keep their order within each thread; for example A(t1), B(t2), C(t1) gives {t1:
        // [A, C], t2: [B]}.
        fun groupByThread(data: List<NotificationData>): LinkedHashMap<String, List<NotificationData>> {
            val map = mutableMapOf<String, MutableList<NotificationData>>()
            for (item in data) {
                if (map[item.threadId] == null) {
                    map[item.threadId] = mutableListOf(item)
                } else {
                    map[item.threadId]?.add(item)
                }
            }
            return map.mapValuesTo(LinkedHashMap()) { it.value.toList() }
        }
    }

    private fun addMessagesToBuilder(
        context: Context,
        builder: NotificationCompat.Builder,
        existingNotification: Pair<Int, Notification>?
    ) {
        // Persons must be cached before the loop below looks them up by title and thread.
        cachePersons(context)
        if (notificationDataList.isEmpty()) return
        val messages = mutableListOf<NotificationCompat.MessagingStyle.Message>()
        // Preserve older messages from existing notification (already retrieved)
        existingNotification?.second?.let { notification ->
            messages.addAll(extractMessages(notification))
        }
        for (item in notificationDataList) {
            val person = personCache[Pair(item.title, item.threadId)]
            val message = NotificationCompat.MessagingStyle.Message(
                item.message,
                item.chatCreateTime,
                person
            )
            // Image data is attached only on P and later; elsewhere the message shows only its
            // text.
            if (!item.imageUrl.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val uri = downloadImageToUri(item.imageUrl, context)
                if (uri != null) {
                    message.setData("image/*", uri)
                }
            }
            messages.add(message)
        }
        // Sort the messages
        if (messages.size > 1) {
            // sortWith is stable, so at equal timestamps the carried-over messages stay ahead of
            // the new ones.
            messages.sortWith(ChatMessageComparator())
        }
        // Build style
        val user = buildSelfPerson()
        val style = NotificationCompat.MessagingStyle(user)
        for (msg in messages) {
            style.addMessage(msg)
        }
        builder.setStyle(style)
    }

    /**
     * The type parameter is not bounded, so comparing anything other than a MessagingStyle.Message
     * throws ClassCastException.
     */
    class ChatMessageComparator<T> : Comparator<T> {
        override fun compare(o: T, o1: T): Int =
            compareValues(
                (o as NotificationCompat.MessagingStyle.Message).timestamp,
                (o1 as NotificationCompat.MessagingStyle.Message).timestamp
            )
    }

    private fun applyGroupExtras(context: Context, builder: NotificationCompat.Builder) {
        // Sound and group settings come from the first item only.
        GroupSoundHelper.applySoundForData(context, builder, notificationDataList[0])
    }

    /**
     * Downloads the image, stores it as a JPEG at quality 80 under a per-thread cache name, and
     * returns a content URI with read access granted to the system UI package. A failure while
     * fetching or writing returns null, and the message keeps no image.
     */
    private fun downloadImageToUri(imageUrl: String?, context: Context): Uri? {
        if (imageUrl.isNullOrEmpty()) return null
        return try {
            val bitmap = Picasso.with(context).load("https://cdn.example/file/$imageUrl").get()
            val imageCacheFile = getImageCacheFile(threadId, imageUrl).toString()
            val file = File(imageCacheFile)
            if (file.exists()) {
                // Deleting first means a later download of the same image URL in the same thread
                // replaces the earlier file rather than adding to it.
                file.delete()
            }
            file.createNewFile()
            val fos = FileOutputStream(file)
            fos.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            val uri = FileProvider.getUriForFile(
                context,
                "com.dalveren.co.fileprovider",
                getImageCacheFile(threadId, imageUrl)
            )
            try {
                context.grantUriPermission(
                    "com.android.systemui",
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                // A failed grant is only logged; the URI is still returned and attached.
                Logger2.d(e)
            }
            uri
        } catch (e: Exception) {
            Logger2.d(e)
            null
        }
    }

    /**
     * Returns null on an empty URL or any load failure, and the Person is then built without an
     * icon.
     */
    private fun loadAvatarBitmap(avatarUrl: String?, context: Context): Bitmap? {
        if (avatarUrl.isNullOrEmpty()) return null
        return try {
            Picasso.with(context)
                .load("https://cdn.example/file/$avatarUrl").get()
        } catch (e: Exception) {
            Logger2.d(e)
            null
        }
    }

    private fun findActiveNotification(context: Context): Pair<Int, Notification>? {
        return try {
            // activeNotifications requires API 23, so below it a new notification is always built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                val activeNotifications = notificationManager.activeNotifications
                // first throws when nothing matches, and the catch turns that into null, so "no
                // such notification" and a real error look the same to build().
                val activeNotification = activeNotifications.first {
                    it.notification.extras["thread_id"] == threadId
                }
                Pair(activeNotification.id, activeNotification.notification)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.d(e)
            null
        }
    }

    private fun getImageCacheFile(threadId: String, imageUrl: String): File {
        val imageCacheDir = BBPathManager.getInstance().getImageCacheDir()
        // For example, thread "t1" and an image URL whose hashCode is 42 give the name "t1:42";
        // different URLs with equal hashes share one file.
        return File(imageCacheDir, "$threadId:${imageUrl.hashCode()}")
    }

    private fun getContentIntent(context: Context): Intent? {
        return notificationDataList[0].intent ?: NotificationUtils.createHomeIntent()
    }

    private fun buildPendingIntent(context: Context): PendingIntent? {
        val clickIntent = getContentIntent(context)
        clickIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Grouped items get a time-based request code so that each one keeps its own
        // PendingIntent. All other items share request code 0, and FLAG_UPDATE_CURRENT makes the
        // newest intent's extras replace the older ones.
        return if (notificationDataList[0].isInGroup) {
            PendingIntent.getActivity(
                context,
                (System.currentTimeMillis() % groupIdModulus).toLong().toInt(),
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            val pendingIntent = PendingIntent.getActivity(
                context, 0,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
            )
            // Cancelling drops the matching PendingIntent, so the next getActivity call creates a
            // new one instead of returning the cancelled one.
            if (AppStateManager.shouldCancelPendingIntent()) {
                // Cancel the existing PendingIntent so that a new one is created below
                pendingIntent.cancel()
            }
            PendingIntent.getActivity(
                context, 0,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
            )
        }
    }

    private fun cachePersons(context: Context) {
        for (item in notificationDataList) {
            val key = Pair(item.title, item.threadId)
            if (personCache[key] == null) {
                var avatarBitmap: Bitmap? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    avatarBitmap = loadAvatarBitmap(item.avatarUrl, context)
                }
                personCache[key] = Person.Builder().apply {
                    // The Person key joins title and thread id with no separator, while the name
                    // is the title alone.
                    setKey("${key.first}${key.second}")
                    setName(key.first)
                    if (avatarBitmap != null) {
                        setIcon(IconCompat.createWithBitmap(avatarBitmap))
                    }
                }.build()
            }
        }
    }

    private fun extractMessages(notification: Notification): List<NotificationCompat.MessagingStyle.Message> {
        return try {
            // A notification that has no MessagingStyle yields an empty list, the same as a
            // failure.
            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)?.messages
                ?: emptyList()
        } catch (e: Exception) {
            Logger2.d(e)
            emptyList()
        }
    }

    private fun getLatestMessage(): String {
        // The ticker uses the first item's text, not the text with the latest timestamp.
        return notificationDataList[0].message
    }

    private fun buildSelfPerson(): Person {
        // The stored value must be a String, or the cast throws. It serves as both key and name of
        // the local user; without one the signed-in user's name stands for it.
        val key = (UserStore2.getInstance().userKey().get("") as String)
            .ifEmpty { ShopeeApplication.get().component.loggedInUser().username.orEmpty() }
        val self = Person.Builder().apply {
            setKey(key)
            setName(key)
        }
        return self.build()
    }

    /**
     * The steps run in a fixed order. When an existing notification is reused, its channel, icon
     * and content intent are copied from it, not rebuilt. Group extras are applied next, then the
     * messages are attached, and last the thread id is tagged so that the next call can find this
     * notification again. The returned id lets the caller post under the same id to replace what
     * is shown.
     */
    fun build(context: Context): Pair<Int?, NotificationCompat.Builder> {
        val existingNotification = findActiveNotification(context)
        val builder: NotificationCompat.Builder = if (existingNotification != null) {
            NotificationCompat.Builder(context, existingNotification.second)
        } else {
            // For a new notification, the channel is chosen from the sound type of the first item.
            val group = GroupSoundHelper.getSoundType(notificationDataList[0])
            NotificationCompat.Builder(
                context,
                NotificationChannelHelper.getChannelId(group)
            )
                .setSmallIcon(NotificationUtils.getLogoResId())
                .setColor(NotificationUtils.getPrimaryColor(context))
                .setTicker(getLatestMessage())
                .setNumber(1)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(buildPendingIntent(context))
        }
        applyGroupExtras(context, builder)
        addMessagesToBuilder(context, builder, existingNotification)
        // findActiveNotification matches on this extra, so without it every build would post a
        // separate notification for the thread.
        builder.extras.putString("thread_id", threadId)
        return Pair(existingNotification?.first, builder)
    }
}
