package com.dalveren.inappcall.di

import android.content.Context
import com.dalveren.inappcall.service.InAppIncomingCallService
import com.dalveren.inappcall.service.InAppOutgoingCallService
import com.dalveren.inappcall.ui.callsession.CallSession
import com.dalveren.inappcall.ui.callsession.CallSessionManager
import com.dalveren.plugins.callinterface.host.CallHost
import com.ixtefen.android.appkit.logging.Logger2
import java.util.concurrent.atomic.AtomicReference

/**
 * The call SDK's object graph: what the host hands in at start ([init], from
 * `InternetCallHost.init`), the call sessions, and the user the calls belong to. Reading
 * [dependencies] or [platform] before [init] throws.
 */
object AppContainer {

    lateinit var dependencies: CallDependencies
        private set

    lateinit var platform: CallPlatform
        private set

    val components = CallComponents()

    val userStore = CallUserStore()

    fun init(dependencies: CallDependencies, platform: CallPlatform) {
        this.dependencies = dependencies
        this.platform = platform
        userStore.current.set(CallUser(dependencies.currentUserId()))
    }

    /**
     * Another user signed in (or the user signed out): the call going on is dropped, both call
     * services stop, and the calls belong to the host's user from now on.
     */
    fun resetSession() {
        components.sessionManager().activeSession()?.release()
        InAppIncomingCallService.stopService()
        InAppOutgoingCallService.stopService()
        userStore.current.set(CallUser(dependencies.currentUserId()))
    }
}

/** What the host app gives the SDK: its log, its screens and its signed-in user. */
interface CallDependencies {
    fun logger(): CallLogger

    fun activityHost(): CallHost

    /** The signed-in user's id as the host's user module gives it; null without one. */
    fun currentUserId(): String?
}

/** What the SDK needs of the platform it runs on: a log and the application context. */
interface CallPlatform {
    fun logger(): CallLogger

    fun context(): Context
}

/** Where the services look up the call they run for. */
interface CallSessionProvider {
    fun activeSession(): CallSession?
}

class CallComponents {
    private val sessionManager = CallSessionManager()

    fun sessionManager(): CallSessionManager = sessionManager

    /** The sessions as a call service sees them. */
    fun serviceProvider(): CallSessionProvider = sessionManager
}

/** The user whose calls the SDK handles; compared with the host's user at each login event. */
class CallUserStore {
    val current = AtomicReference(CallUser(null))
}

data class CallUser(val userId: String?)

/** The SDK's log, written to the host's log under the tag "InAppCall". */
class CallLogger {
    fun info(message: String) = Logger2.info("$TAG $message")

    fun warn(message: String) = Logger2.warn("$TAG $message")

    fun w(message: String) = warn(message)

    fun error(throwable: Throwable) = Logger2.error(throwable)

    private companion object {
        const val TAG = "[InAppCall]"
    }
}
