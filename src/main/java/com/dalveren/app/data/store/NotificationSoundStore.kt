package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.BooleanDataField
import com.dalveren.app.util.datastore.StringDataField
import com.dalveren.core.datastore.DataStore

class NotificationSoundStore(store: DataStore) : BaseDataStore(store) {

    private val notificationSoundIdPref = StringDataField(store, "notification_sound_id_pref", "-1")
    private val notificationSoundEnablePref = BooleanDataField(store, "notification_sound_enable_pref", true)

    fun getNotificationSoundId(): String? = notificationSoundIdPref.get()
    fun isNotificationSoundEnabled(): Boolean = notificationSoundEnablePref.getValue()
    fun resetNotificationSoundId() = notificationSoundIdPref.remove()
    fun setNotificationSoundEnabled(isEnabled: Boolean) = notificationSoundEnablePref.setValue(isEnabled)
    fun setNotificationSoundId(id: String) = notificationSoundIdPref.setValue(id)
}
