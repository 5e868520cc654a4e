package com.dalveren.inappcall.ui.callsession

import com.dalveren.inappcall.di.CallSessionProvider
import java.util.concurrent.atomic.AtomicReference

/** Holds the one call that may go on at a time. */
class CallSessionManager : CallSessionProvider {

    private val active = AtomicReference<CallSession?>(null)

    override fun activeSession(): CallSession? = active.get()

    /** Makes [session] the call going on; false while another call that has not finished is. */
    fun start(session: CallSession): Boolean {
        while (true) {
            val current = active.get()
            if (current != null && !current.isFinished()) {
                return false
            }
            if (active.compareAndSet(current, session)) {
                return true
            }
        }
    }

    fun remove(session: CallSession) {
        active.compareAndSet(session, null)
    }
}
