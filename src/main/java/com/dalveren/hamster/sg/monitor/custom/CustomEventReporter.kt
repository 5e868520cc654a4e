package com.dalveren.hamster.sg.monitor.custom

import android.content.Context

/**
 * Sends custom events while the custom event monitor runs. Events posted before it starts (or
 * while it is stopped) wait, up to MAX_PENDING of them, and go out when it starts.
 */
object CustomEventReporter {
    private const val MAX_PENDING = 100

    private val pending = ArrayList<CustomEvent>()
    private var sender: CustomEventSender? = null

    fun start(context: Context) {
        val started = CustomEventSender(context.applicationContext ?: context)
        val waiting: List<CustomEvent>
        synchronized(this) {
            sender = started
            waiting = ArrayList(pending)
            pending.clear()
        }
        started.sendAll(waiting)
    }

    fun stop() {
        synchronized(this) {
            sender = null
        }
    }

    fun post(event: CustomEvent) {
        val current = synchronized(this) {
            sender ?: run {
                if (pending.size < MAX_PENDING) {
                    pending.add(event)
                }
                null
            }
        } ?: return
        current.send(event)
    }
}
