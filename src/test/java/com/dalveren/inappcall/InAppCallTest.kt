package com.dalveren.inappcall

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.telecom.Connection
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dalveren.app.sdk.events.LoginStatusEvent
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.inappcall.di.CallUser
import com.dalveren.inappcall.ui.callsession.IncomingCallSession
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.DataEvent
import com.dalveren.inappcall.connectionservice.connection.IncomingConnection
import com.dalveren.inappcall.connectionservice.connection.OutgoingConnection
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.floatingbubble.ActivityFloatBubbleService
import com.dalveren.inappcall.service.InAppIncomingCallService
import com.dalveren.inappcall.service.InAppOutgoingCallService
import com.dalveren.inappcall.ui.callsession.OutgoingCallSession
import com.dalveren.plugins.callinterface.CallInterface
import com.dalveren.plugins.callinterface.sdk.data.StartIncomingCallRequest
import com.dalveren.plugins.callinterface.sdk.data.StartOrShowOngoingCallRequest
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The in-app call plug-in as the SDK starts it: its calls run in the call services, Telecom takes
 * them up through the connection service, and the floating bubble follows the screens.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class InAppCallTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val telecom by lazy { shadowOf(app.getSystemService(TelecomManager::class.java)) }

    @After
    fun tearDown() {
        AppContainer.components.sessionManager().activeSession()?.release()
    }

    /** Held here as the plug-in registry holds it (the SDK's event bus holds its listener weakly). */
    private val provider = CallSdkFeatureProvider()

    private fun startPlugin(): CallInterface {
        provider.init(app)
        provider.onShopeeSdkInit()
        return ServiceRouter.getService(CallInterface::class.java)!!
    }

    /** The intent with which the SDK asked the system to start [service]. */
    private fun startedIntentOf(service: Class<*>): Intent =
        generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == service.name }

    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <T> Deferred<T>.answer(): T = runBlocking { withTimeout(10_000) { await() } }

    @Test
    fun anOfferedCallRingsThroughTelecomAndDecliningItEndsIt() {
        val sdk = startPlugin()
        val answer = GlobalScope.async(Dispatchers.Unconfined) {
            sdk.startIncomingCall(StartIncomingCallRequest("call-1", "42", "Ana", "room-7", "token-7"))
        }
        val service = Robolectric.buildService(
            InAppIncomingCallService::class.java, startedIntentOf(InAppIncomingCallService::class.java)
        ).create().startCommand(0, 1)
        // Telecom lets the call in: the connection service makes its connection for the waiting request
        val connection = telecom.allowIncomingCall(waitFor { telecom.allIncomingCalls.lastOrNull() }) as IncomingConnection
        assertEquals("Ana", connection.callerDisplayName)
        assertEquals("room-7", connection.roomId)
        assertTrue(answer.answer())
        assertSame(connection, AppContainer.components.sessionManager().activeSession()!!.connection)

        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(listOf("Decline", "Answer"), notification.actions.map { it.title.toString() })
        // the notification's Decline
        shadowOf(notification.actions[0].actionIntent).savedIntent.let {
            service.withIntent(it).startCommand(0, 2)
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertNull(AppContainer.components.sessionManager().activeSession())
        assertEquals(Connection.STATE_DISCONNECTED, connection.state)
    }

    @Test
    fun twoCallsOfferedAtOnceTheFirstRingsAndTheSecondIsRefused() {
        val sdk = startPlugin()
        val first = GlobalScope.async(Dispatchers.Unconfined) {
            sdk.startIncomingCall(StartIncomingCallRequest("call-5", "42", "Ana", "room-5", "token-5"))
        }
        val second = GlobalScope.async(Dispatchers.Unconfined) {
            sdk.startIncomingCall(StartIncomingCallRequest("call-6", "43", "Bo", "room-6", "token-6"))
        }
        Robolectric.buildService(
            InAppIncomingCallService::class.java, startedIntentOf(InAppIncomingCallService::class.java)
        ).create().startCommand(0, 1)
        val connection = telecom.allowIncomingCall(waitFor { telecom.allIncomingCalls.lastOrNull() }) as IncomingConnection
        assertEquals("Ana", connection.callerDisplayName)
        assertTrue(first.answer())
        assertEquals(false, second.answer())
    }

    @Test
    fun aPlacedCallIsShownAgainWhileItGoesOnAndClosingTheAppEndsIt() {
        val sdk = startPlugin()
        val request = StartOrShowOngoingCallRequest("call-2", "77", "Bo", "room-9")
        val answer = GlobalScope.async(Dispatchers.Unconfined) { sdk.startOrShowOngoingCall(request) }
        val service = Robolectric.buildService(
            InAppOutgoingCallService::class.java, startedIntentOf(InAppOutgoingCallService::class.java)
        ).create().startCommand(0, 1)
        val connection = telecom.allowOutgoingCall(waitFor { telecom.allOutgoingCalls.lastOrNull() }) as OutgoingConnection
        assertEquals("room-9", connection.roomId)
        assertTrue(answer.answer())
        assertTrue(AppContainer.components.sessionManager().activeSession() is OutgoingCallSession)
        assertEquals("In a call with Bo", shadowOf(shadowOf(service.get()).lastForegroundNotification).contentText)

        // the same call is shown again; another is refused while it goes on
        assertTrue(GlobalScope.async(Dispatchers.Unconfined) { sdk.startOrShowOngoingCall(request) }.answer())
        assertEquals(false, GlobalScope.async(Dispatchers.Unconfined) {
            sdk.startOrShowOngoingCall(request.copy(callId = "call-3"))
        }.answer())

        // the app's task is closed: the call ends and its service is stopped
        service.get().onTaskRemoved(null)
        val stop = waitFor { shadowOf(app).nextStoppedService }
        assertEquals(InAppOutgoingCallService::class.java.name, stop.component?.className)
    }

    @Test
    fun theBubbleFollowsTheScreenInFront() {
        startPlugin()
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callView = TextView(app)
        ActivityFloatBubbleService.pendingBubbleView = callView
        val service = Robolectric.buildService(ActivityFloatBubbleService::class.java).create().startCommand(0, 1)
        val bubble = ActivityFloatBubbleService.bubbleView!!
        assertSame(first.findViewById(android.R.id.content), bubble.parent)
        assertSame(bubble, callView.parent)
        assertEquals(View.VISIBLE, bubble.visibility)

        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(second.findViewById(android.R.id.content), bubble.parent)

        service.destroy()
        assertNull(bubble.parent)
        assertNull(ActivityFloatBubbleService.bubbleView)
    }

    /** Another user's login status reaches the plug-in: the call going on is dropped, the calls are the new user's. */
    @Test
    fun aLoginStatusOfAnotherUserDropsTheCall() {
        startPlugin()
        val session = IncomingCallSession(StartIncomingCallRequest("call-4", "42", "Ana", "room-1", "token-1"))
        assertTrue(AppContainer.components.sessionManager().start(session))
        AppContainer.userStore.current.set(CallUser("another-user"))

        val event = LoginStatusEvent(true)
        ShopeeSdk.getEventBus().dispatch(event.key, DataEvent(event.data))
        waitFor { session.takeIf { it.isFinished() } }
        // The listener releases the session before it resets the calls' user: wait for both.
        waitFor { AppContainer.userStore.current.get().takeIf { it.userId != "another-user" } }
        assertNull(AppContainer.components.sessionManager().activeSession())
        assertEquals(
            ShopeeSdk.getModules().userInfo.userSession.userId,
            AppContainer.userStore.current.get().userId
        )
    }
}
