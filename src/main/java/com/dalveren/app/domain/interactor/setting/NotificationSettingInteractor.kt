package com.dalveren.app.domain.interactor.setting

import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.util.NetworkEventBus
import org.androidannotations.api.BackgroundExecutor

/**
 * The notification settings page's sound switch: reads and changes whether notifications play a
 * sound (the user's NotificationSoundStore) on a background thread and posts the setting as it
 * now stands as [SOUND_SETTING_UPDATED] on the network bus, which the page's presenter shows.
 */
class NotificationSettingInteractor(
    private val eventBus: NetworkEventBus,
    private val soundStore: NotificationSoundStore
) {

    /** The sound setting after a load or a change. */
    data class SoundSettingUpdate(val isEnabled: Boolean)

    fun loadSoundSetting() {
        BackgroundExecutor.execute { post() }
    }

    fun setSoundEnabled(enabled: Boolean) {
        BackgroundExecutor.execute {
            soundStore.setNotificationSoundEnabled(enabled)
            post()
        }
    }

    private fun post() {
        eventBus.post(SOUND_SETTING_UPDATED, SoundSettingUpdate(soundStore.isNotificationSoundEnabled))
    }

    companion object {
        const val SOUND_SETTING_UPDATED = "NOTIFICATION_SOUND_SETTING_UPDATED"
    }
}
