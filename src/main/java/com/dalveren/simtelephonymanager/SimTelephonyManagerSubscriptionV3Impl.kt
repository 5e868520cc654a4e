/*
 * Behaves like its parent, except that it registers the subscription listener through the overload
 * that takes an executor. The shared flag changes only through setListening, and a failure returns
 * false instead of being thrown.
 */
package com.dalveren.simtelephonymanager

import android.content.Context

open class SimTelephonyManagerSubscriptionV3Impl(context: Context) :
    SimTelephonyManagerSubscriptionV2Impl(context) {

    override fun startListening(): Boolean {
        if (isListening) {
            return true
        }
        try {
            subscriptionManager.addOnSubscriptionsChangedListener(
                executor,
                listener
            )
            setListening(true)
        } catch (t: Throwable) {
            t.printStackTrace()
            setListening(false)
        }
        return isListening
    }
}
