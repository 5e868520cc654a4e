package com.dalveren.app.util.pref

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.GsonPreference

/**
 * A map kept as JSON under one preference key, holding at most [maxEntries] keys: a put beyond that
 * drops the keys put longest ago. A stored value that cannot be read counts as an empty map.
 */
class ObjectMapPreference<K, V>(
    preferences: SharedPreferences,
    private val maxEntries: Int,
    key: String,
    typeToken: TypeToken<Map<K, V>>
) {
    private val preference = GsonPreference<Map<K, V>>(preferences, key, "{}", typeToken)

    @Synchronized
    fun get(key: K): V? = preference.get()?.get(key)

    @Synchronized
    fun put(key: K, value: V) {
        // Insertion order is the put order: a key put again moves to the end.
        val map = LinkedHashMap(preference.get() ?: emptyMap())
        map.remove(key)
        map[key] = value
        while (map.size > maxEntries) {
            map.remove(map.keys.first())
        }
        preference.put(map)
    }
}
