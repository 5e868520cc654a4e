/*
 * Reads SIM cards through SubscriptionManager and turns each active SubscriptionInfo into a
 * SimCardInfo with a reader built from both managers. It falls back to the reflection scan in the
 * superclass when permission is missing or no subscriptions come back. Listener registration first
 * runs the superclass registration, then adds a subscription-change listener that calls
 * scheduleRefresh while the listening flag is set. The flag is private but reachable through
 * isListening and setListening, so subclasses can register in their own way.
 */
package com.dalveren.simtelephonymanager

import android.content.Context
import android.telephony.SubscriptionManager

/**
 * 使用 SubscriptionManager 获取手机卡信息的实现
 */
open class SimTelephonyManagerSubscriptionImpl(context: Context) :
    SimTelephonyManagerCompat(context) {

    protected val subscriptionManager: SubscriptionManager
    private val subscriptionInfoConverter: SubscriptionInfoReaders.SubscriptionInfoReader

    /**
     * Becomes true only after adding the listener succeeds or a subclass calls setListening(true).
     */
    private var listening2 = false

    protected val isListening: Boolean
        get() = listening2

    protected val listener = object : SubscriptionManager.OnSubscriptionsChangedListener() {

        override fun onSubscriptionsChanged() {
            // Callbacks that arrive while the flag is false are ignored.
            if (isListening) {
                scheduleRefresh()
            }
        }
    }

    init {
        // The cast to a non-null type throws if the service comes back null.
        subscriptionManager = context.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE
        ) as SubscriptionManager
        subscriptionInfoConverter = SubscriptionInfoReaders
            .create(telephonyManager, subscriptionManager)
    }

    /**
     * 优先使用 SubscriptionManager 获取卡信息，其次使用 TelephonyManager 获取
     */
    override fun loadSimSlots(): List<SimCardInfo> {
        // 权限检测
        val subscriptionInfoList = if (hasReadPhoneStatePermission()) {
            // A null list, an empty list or a missing permission all lead to the superclass
            // fallback below.
            subscriptionManager.activeSubscriptionInfoList?.let { subscriptionList ->
                subscriptionList.map {
                    subscriptionInfoConverter.read(it)
                }
            }
        } else {
            null
        }

        // 如果 SubscriptionManager 未能解析数据，使用父类的手机卡解析方法桥接
        if (subscriptionInfoList.isNullOrEmpty()) {
            return super.loadSimSlots()
        }

        return subscriptionInfoList
    }

    override fun registerListeners(): Boolean {
        val registered = super.registerListeners()
        // Because of the short-circuit, startListening runs only when the superclass registration
        // returned true.
        return registered && startListening()
    }

    protected open fun startListening(): Boolean {
        // Repeated calls return early, so the listener is never added twice.
        if (listening2) {
            return true
        }
        try {
            subscriptionManager.addOnSubscriptionsChangedListener(listener)
            listening2 = true
        } catch (t: Throwable) {
            t.printStackTrace()
            listening2 = false
        }
        return listening2
    }

    protected fun setListening(listening: Boolean) {
        listening2 = listening
    }
}
