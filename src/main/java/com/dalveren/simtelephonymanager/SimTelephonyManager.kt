/*
 * Keeps a cached list of SIM slot info and the current slot, loaded on a single background thread
 * by the SDK-specific subclass chosen in createForSdk. The first query runs ensureInitialized,
 * which, if READ_PHONE_STATE is granted, registers a service-state listener and a SIM broadcast
 * receiver on the main thread, and then schedules a refresh. The getters block until both
 * initialization and the first refresh have finished. Later phone-state or SIM events schedule new
 * refreshes, and each one cancels the refresh still pending. A refresh replaces the cached list
 * only when the new list differs element by element.
 */
package com.dalveren.simtelephonymanager

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dalveren.simtelephonymanager.TelephonyReaders.TelephonyInfoReader
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * SIM 卡槽信息管理，按系统版本选择具体实现
 */
abstract class SimTelephonyManager constructor(context: Context) {

    /**
     * The application context is kept so the singleton does not hold on to an activity passed in.
     */
    protected val context: Context = context.applicationContext
    private val appContext: Context = this.context
    protected val telephonyManager: TelephonyManager =
        appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * Synchronized because the background refresh writes this list while other threads read the
     * same instance that getSimSlots returns.
     */
    private val slots = Collections.synchronizedList(ArrayList<SimCardInfo>())
    /**
     * One thread, so refreshes never overlap and run in the order they were submitted.
     */
    protected val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Listener registration is posted here when refreshIfNeeded is called off the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val slotProvider: TelephonyInfoReader =
        TelephonyReaders.create(telephonyManager)
    /**
     * The stateLock pair signals that ensureInitialized has finished, and the loadLock pair below
     * signals that the first refreshSlots has finished.
     */
    private val stateLock = ReentrantLock()
    private val stateCondition = stateLock.newCondition()
    private val loadLock = ReentrantLock()
    private val loadCondition = loadLock.newCondition()
    /**
     * Atomic because it is set on the main thread and read on whichever thread calls
     * refreshIfNeeded. Once it is true, refreshIfNeeded does nothing.
     */
    private val listenersRegistered = AtomicBoolean(false)

    private var currentSlot: SimCardInfo? = null
    /**
     * Both flags are set in finally blocks, so they become true even when the guarded work throws,
     * and they are never reset to false.
     */
    private var initialized = false
    private var slotsLoaded = false
    /**
     * Only the most recently submitted refresh is tracked, and scheduleRefresh guards it with
     * synchronized(this).
     */
    private var pendingRefresh: Future<*>? = null
    private var simStateReceiver: SimStateReceiver? = null
    private var receiverRegistered = false
    private var phoneStateListener: ServiceStateListener? = null
    private var listening = false

    companion object {
        @Volatile
        private var instance: SimTelephonyManager? = null

        /**
         * Uses double-checked locking on the volatile field. The first call's context decides the
         * implementation, and contexts passed to later calls are ignored.
         */
        fun getInstance(context: Context): SimTelephonyManager {
            if (instance == null) {
                synchronized(SimTelephonyManager::class) {
                    if (instance == null) {
                        instance = createForSdk(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * Picks the newest implementation the running SDK allows. For example, SDK 30 or higher
         * gets SubscriptionV3Impl, 29 gets SubscriptionV2Impl, 22 to 28 get SubscriptionImpl, 17
         * to 21 get Compat, and anything below 17 gets Api16Impl.
         */
        fun createForSdk(context: Context): SimTelephonyManager {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    SimTelephonyManagerSubscriptionV3Impl(context)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    SimTelephonyManagerSubscriptionV2Impl(context)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> {
                    SimTelephonyManagerSubscriptionImpl(context)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
                    SimTelephonyManagerCompat(context)
                }
                else -> {
                    SimTelephonyManagerApi16Impl(context)
                }
            }
        }
    }

    /**
     * Called on the executor thread while loadLock is held; the returned list becomes the cache
     * only if slotsChanged reports a difference.
     */
    protected abstract fun loadSimSlots(): List<SimCardInfo>

    /**
     * Order matters and elements are compared with equals, so [A, B] against [B, A] counts as
     * changed, while [A, B] against an equal [A, B] does not.
     */
    private fun slotsChanged(
        current: List<SimCardInfo>,
        fresh: List<SimCardInfo>
    ): Boolean {
        if (current.size != fresh.size) return true
        for (index in current.indices) {
            if (current[index] != fresh[index]) return true
        }
        return false
    }

    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    protected fun hasReadPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Once both flags are set, this returns without locking. Otherwise it waits first for
     * initialization and then for the first refresh, which can last until loadSimSlots returns on
     * the executor.
     */
    private fun awaitLoaded() {
        if (initialized && slotsLoaded) return
        ensureInitialized()
        stateLock.withLock {
            while (!initialized) {
                stateCondition.await()
            }
        }
        loadLock.withLock {
            while (!slotsLoaded) {
                loadCondition.await()
            }
        }
    }

    /**
     * Runs refreshIfNeeded and scheduleRefresh once under stateLock. The inner check stops a
     * caller that was waiting for the lock from repeating the work. Setting the flag in finally
     * wakes the waiters in awaitLoaded even if either call throws.
     */
    fun ensureInitialized() {
        if (initialized) return
        stateLock.withLock {
            try {
                if (initialized) return
                refreshIfNeeded()
                scheduleRefresh()
            } finally {
                initialized = true
                stateCondition.signalAll()
            }
        }
    }

    private fun canQuerySims(): Boolean {
        return hasReadPhoneStatePermission()
    }

    /**
     * Skips the work once both listeners are registered, or while the permission is missing. A
     * later call made after the permission is granted can therefore still register them.
     */
    fun refreshIfNeeded() {
        if (listenersRegistered.get()) return
        if (!canQuerySims()) return
        if (isMainThread()) {
            updateRegistration()
        } else {
            handler.post {
                updateRegistration()
            }
        }
    }

    /**
     * Returns the live synchronized list, not a copy, so its contents change when a later refresh
     * replaces them.
     */
    open fun getSimSlots(): List<SimCardInfo> {
        awaitLoaded()
        return slots
    }

    /**
     * If the refresh left currentSlot null, the provider is read again on the calling thread each
     * time the value stays null.
     */
    fun getCurrentSlot(): SimCardInfo? {
        awaitLoaded()
        return currentSlot ?: slotProvider.read().also {
            currentSlot = it
        }
    }

    /**
     * The && short-circuits, so the receiver is registered only if the phone listener succeeded.
     * The result is true only when both are registered.
     */
    protected open fun registerListeners(): Boolean {
        return registerPhoneListener() && registerSimReceiver()
    }

    /**
     * A false result leaves listenersRegistered false, so refreshIfNeeded can try again later. On
     * that retry, any part that already succeeded is skipped by its own flag.
     */
    private fun updateRegistration() {
        val registered = registerListeners()
        listenersRegistered.set(registered)
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun registerPhoneListener(): Boolean {
        // The listening flag stops a retry from registering twice, and one listener object is
        // reused across attempts.
        if (listening) return true
        return try {
            val listener = phoneStateListener ?: ServiceStateListener().also {
                phoneStateListener = it
            }
            // Any Throwable thrown here, including a permission failure, is printed and turned
            // into a false result.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE)
            listening = true
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            listening = false
            false
        }
    }

    private fun registerSimReceiver(): Boolean {
        if (receiverRegistered) return true
        return try {
            val receiver = simStateReceiver ?: SimStateReceiver().also {
                simStateReceiver = it
            }
            // Listens for several SIM and phone-state actions, including a vendor-specific one.
            // Each of them only triggers scheduleRefresh.
            val filter = IntentFilter().apply {
                addAction("android.intent.action.SIM_STATE_CHANGED")
                addAction("android.intent.action.ACTION_SIM_STATE_CHANGED")
                addAction("android.intent.action.PHONE_STATE")
                addAction("vivo.intent.action.ACTION_SIM_STATE_CHANGED")
            }
            appContext.registerReceiver(receiver, filter)
            receiverRegistered = true
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            receiverRegistered = false
            false
        }
    }

    /**
     * Cancels the pending refresh (interrupting it if it is already running) before submitting a
     * new one, so a burst of events collapses into few reloads. The synchronized block stops two
     * callers from both keeping their own Future.
     */
    fun scheduleRefresh() {
        synchronized(this) {
            pendingRefresh?.cancel(true)
            pendingRefresh = executor.submit(Runnable {
                refreshSlots()
            })
        }
    }

    /**
     * Holds loadLock for the whole read. Errors are printed, and slotsLoaded is still set in
     * finally, so waiters in awaitLoaded wake even when the first load fails.
     */
    fun refreshSlots() {
        loadLock.withLock {
            try {
                currentSlot = slotProvider.read()
                syncSlots()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                slotsLoaded = true
                loadCondition.signalAll()
            }
        }
    }

    /**
     * A refresh that returns an equal list leaves the cached list and its contents untouched.
     */
    private fun syncSlots() {
        val freshSlots = loadSimSlots()
        if (slotsChanged(slots, freshSlots)) {
            slots.clear()
            slots.addAll(freshSlots)
        }
    }

    /**
     * Every service-state change schedules a refresh; the ServiceState argument is not looked at.
     */
    private inner class ServiceStateListener : PhoneStateListener() {
        override fun onServiceStateChanged(serviceState: ServiceState?) {
            scheduleRefresh()
        }
    }

    /**
     * Any non-null intent delivered through the filter schedules a refresh, without checking its
     * action or extras.
     */
    private inner class SimStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            scheduleRefresh()
        }
    }
}
