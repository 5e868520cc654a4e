package com.dalveren.app.ui.setting.notificationsound

import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.pushnotification.NotificationChannelHelper
import com.dalveren.app.pushnotification.NotificationSound
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * The notification sounds the server configured, one choice each. Picking one stores its id for
 * the user, makes it the channel's sound and plays it once. When the stored id is not in the
 * list, the first sound is shown as chosen (as the sound config interactor falls back).
 */
class NotificationSoundView(context: Context) : ScrollView(context) {

    lateinit var store: NotificationSoundStore

    lateinit var trackingV3: TrackingV3Tracker

    private val group = RadioGroup(context)

    private val sounds: List<NotificationSound> =
        ShopeeApplication.get().component.notiSoundConfigStore().getNotificationSoundList(false)

    init {
        ((context as Provider2<*>).get() as SettingComponent).inject(this)
        setBackgroundColor(resources.getColor(R.color.white, null))
        group.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        group.setPadding(padding, padding, padding, padding)
        addView(group)
        val currentId = store.getNotificationSoundId()
        val checked = sounds.indexOfFirst { it.id == currentId }.takeIf { it >= 0 } ?: 0
        sounds.forEachIndexed { index, sound ->
            val button = RadioButton(context)
            button.id = index + 1
            button.text = displayName(sound)
            button.setTextColor(resources.getColor(R.color.black87, null))
            button.setPadding(0, padding / 2, 0, padding / 2)
            group.addView(button)
        }
        if (sounds.isNotEmpty()) group.check(checked + 1)
        group.setOnCheckedChangeListener { _, checkedId ->
            sounds.getOrNull(checkedId - 1)?.let { select(it) }
        }
    }

    private fun displayName(sound: NotificationSound): String =
        sound.localizedName ?: sound.englishName.ifEmpty { sound.ringtoneName }

    private fun select(sound: NotificationSound) {
        store.setNotificationSoundId(sound.id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.updateSoundChannel(sound.id)
        }
        // The sound plays only when its file has been downloaded.
        if (sound.file.exists()) {
            RingtoneManager.getRingtone(context, sound.uri)?.play()
        }
    }
}
