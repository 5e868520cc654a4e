/*
 * Implements DataStore over a single MMKV instance, chosen on first use: a named instance built
 * from InstanceConfig, or the default MMKV when the config is null. Every read, write, import and
 * clear goes through getMmkv, so nothing is opened until the first access. MMKV.initialize must
 * already have run, which MMKVDataStoreFactory does in its constructor.
 */
package com.dalveren.core.mmkvimpl

import android.content.SharedPreferences
import android.os.Parcelable
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.tencent.mmkv.MMKV

/**
 * Wraps MMKV for key-value storage layer library.
 */
internal class MMKVDataStore(
  baseContext: BaseContext,
  instanceConfig: InstanceConfig?
) : DataStore {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls open only one instance. The
   * !! throws NullPointerException if mmkvWithID returns null, and a null encryptionConfig passes
   * a null name.
   */
  private val mmkvLazy = lazy {
    instanceConfig?.let {
      MMKV.mmkvWithID(it.id,
             1,
             it.encryptionConfig?.name,
             it.rootPath)!!
    } ?: run {
      MMKV.defaultMMKV()
    }
  }

  override fun getDouble(key: String, defaultValue: Double): Double {
    return getMmkv().decodeDouble(key, defaultValue)
  }

  /**
   * Single-argument getters return MMKV's own fallback for absent keys, so a missing key cannot be
   * told apart from a stored value equal to that fallback. Use the defaultValue overloads or
   * getAllKeys to distinguish them.
   */
  override fun getLong(key: String): Long {
    return getMmkv().decodeLong(key)
  }

  override fun importSharedPreferences(pref: SharedPreferences) {
    getMmkv().importFromSharedPreferences(pref)
  }

  override fun clearAll() {
    getMmkv().clearAll()
  }

  override fun remove(key: String) {
    getMmkv().removeValueForKey(key)
  }

  override fun getBytes(key: String): ByteArray? {
    return getMmkv().decodeBytes(key)
  }

  override fun getAllKeys(): Array<String>? {
    return getMmkv().allKeys()
  }

  /**
   * Chooses the MMKV encode overload from the runtime type of data.value. For example, a DataValue
   * holding 5L is stored as a Long, and reading it back with getInt is not guaranteed to match. A
   * type outside this list, such as a Short, throws Exception.
   */
  override fun <T> putValue(key: String?, data: DataValue<T>) {
    when (data.value) {
      is String -> { getMmkv().encode(key, data.value as String) }
      is Boolean -> { getMmkv().encode(key, data.value as Boolean) }
      is Int -> { getMmkv().encode(key, data.value as Int) }
      is Long -> { getMmkv().encode(key, data.value as Long) }
      is Float -> { getMmkv().encode(key, data.value as Float) }
      is Double -> { getMmkv().encode(key, data.value as Double) }
      is ByteArray -> { getMmkv().encode(key, data.value as ByteArray) }
      is Parcelable -> { getMmkv().encode(key, data.value as Parcelable) }
      // A null value writes nothing, so any existing entry under the key stays. Call remove to
      // delete it.
      null -> {}
      else -> throw Exception("Unhandled type")
    }
  }

  override fun getBoolean(key: String): Boolean {
    return getMmkv().decodeBool(key)
  }

  override fun getDouble(key: String): Double {
    return getMmkv().decodeDouble(key)
  }

  override fun getInt(key: String): Int {
    return getMmkv().decodeInt(key)
  }

  override fun getLong(key: String, defaultValue: Long): Long {
    return getMmkv().decodeLong(key, defaultValue)
  }

  override fun getString(key: String): String? {
    return getMmkv().decodeString(key)
  }

  override fun getFloat(key: String): Float {
    return getMmkv().decodeFloat(key)
  }

  override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
    return getMmkv().decodeBool(key, defaultValue)
  }

  override fun getInt(key: String, defaultValue: Int): Int {
    return getMmkv().decodeInt(key, defaultValue)
  }

  /**
   * decodeString can yield null, so the elvis falls back to defaultVale and keeps the non-null
   * return type.
   */
  override fun getString(key: String, defaultVale: String): String {
    return getMmkv().decodeString(key, defaultVale) ?: defaultVale
  }

  private fun getMmkv(): MMKV {
    return mmkvLazy.value
  }
}
