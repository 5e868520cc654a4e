/*
 * Process-wide singleton that keeps a confirm-continue flag in SharedPreferences and a status per
 * token. The statuses are cached in a synchronized map and written through to the database via
 * WhatsappTokenDao. The cache is filled from the database once, on the first query or mark. A mark
 * updates the cache first and the database second.
 */
package com.dalveren.app.ui.auth2.whatsapp.data.store

import android.content.SharedPreferences
import info.metadude.android.typedpreferences.BooleanPreference
import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.auth2.whatsapp.data.database.WhatsappTokenDao
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class WhatsappAuthStore private constructor(preferences: SharedPreferences) {

    companion object {
        @Volatile
        private var instance: WhatsappAuthStore? = null

        @JvmStatic
        fun obtain(prefs: SharedPreferences): WhatsappAuthStore {
            // Double-checked locking on the volatile field. The preferences passed on the first
            // call are the only ones used; every later call ignores its argument.
            if (instance == null) {
                synchronized(WhatsappAuthStore::class.java) {
                    if (instance == null) {
                        Companion.instance = WhatsappAuthStore(prefs)
                    }
                }
            }
            return instance!!
        }
    }

    private val confirmContinuePrefs =
        BooleanPreference(preferences, "is_confirm_continue_wa_link", false)
    /**
     * Each single get or put is synchronized, but a check followed by a write on this map is not
     * atomic.
     */
    private val tokenState: MutableMap<String, Int> = HashMap<String, Int>().let { Collections.synchronizedMap(it) }
    private val tokenStateLoaded = AtomicBoolean(false)

    private val tokenDao: WhatsappTokenDao
        get() = SPDatabaseManager.getInstance().whatsappTokenDao

    private fun loadTokenStates() {
        synchronized(this) {
            // The flag is set before reading, so the load runs at most once per instance. If
            // allTokens returns null, the cache stays empty and is not reloaded.
            if (!tokenStateLoaded.getAndSet(true)) {
                tokenState.clear()
                for (it in tokenDao.allTokens ?: listOf()) {
                    tokenState[it.token] = it.status
                }
            }
        }
    }

    var isConfirmContinue: Boolean
        get() = confirmContinuePrefs.get()
        set(value) = confirmContinuePrefs.set(value)

    /**
     * A token missing from the cache reads as null, so the result is false. For example, a token
     * saved with status -1 gives false here and true from isTokenPending.
     */
    fun isTokenBlocked(token: String): Boolean {
        loadTokenStates()
        return tokenState[token] == -2
    }

    fun isTokenPending(token: String): Boolean {
        loadTokenStates()
        return tokenState[token] == -1
    }

    /**
     * The result of saveStatus is not checked, so the cache holds -2 even if the database write
     * returned null.
     */
    fun markTokenBlocked(token: String) {
        loadTokenStates()
        tokenState[token] = -2
        tokenDao.saveStatus(token, -2)
    }

    fun markTokenPending(token: String) {
        loadTokenStates()
        tokenState[token] = -1
        tokenDao.saveStatus(token, -1)
    }
}
