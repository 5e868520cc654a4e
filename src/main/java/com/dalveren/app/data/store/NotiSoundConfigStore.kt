package com.dalveren.app.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.pushnotification.NotificationSound
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.IntDataField
import com.dalveren.app.util.datastore.ObjectDataField
import com.dalveren.core.datastore.DataStore

/** The notification sounds the server offers, and when they were fetched last (-1: never). */
class NotiSoundConfigStore(store: DataStore) : BaseDataStore(store) {
    private val sounds = ObjectDataField<List<NotificationSound>?>(
        store, "notification_sounds", "[]", object : TypeToken<List<NotificationSound>>() {})
    private val lastUpdate = IntDataField(store, "notification_sounds_update_time", -1)

    /** The sounds in server order; hidden ones only when asked for. */
    fun getNotificationSoundList(includeHidden: Boolean): List<NotificationSound> {
        val all = sounds.getValue() ?: emptyList()
        return if (includeHidden) all else all.filter { !it.isHidden }
    }

    fun setNotificationSoundList(list: List<NotificationSound>) = sounds.setValue(list)

    fun getLastUpdateTime(): Int = lastUpdate.getValue()

    fun setLastUpdateTime(time: Int) = lastUpdate.setValue(time)
}
