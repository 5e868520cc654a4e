package com.dalveren.shopeetracker.manager

import com.dalveren.shopeetracker.interfaces.ShopeeTrackerSessionInterface
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The tracking session: a new id when the app comes back after a while or when the common data
 * changes; the listeners the host added hear of each new id.
 */
object SessionManager {
    /** 30 minutes in the background start a new session. */
    private const val SESSION_TIMEOUT = 30 * 60 * 1000L

    private val listeners = CopyOnWriteArrayList<ShopeeTrackerSessionInterface>()
    private var lastActiveTime = 0L

    @Volatile
    var sessionId: String = UUID.randomUUID().toString()
        private set

    fun addListener(listener: ShopeeTrackerSessionInterface) {
        listeners.add(listener)
        listener.sessionIdChanged(sessionId)
    }

    fun forceRefreshSessionId() {
        sessionId = UUID.randomUUID().toString()
        listeners.forEach { it.sessionIdChanged(sessionId) }
    }

    /** Called when the app comes to the foreground. */
    fun onForeground(now: Long = System.currentTimeMillis()) {
        if (lastActiveTime > 0 && now - lastActiveTime > SESSION_TIMEOUT) forceRefreshSessionId()
        lastActiveTime = now
    }

    /** Called when the app goes to the background. */
    fun onBackground(now: Long = System.currentTimeMillis()) {
        lastActiveTime = now
    }
}
