/*
 * Resolves a phone number for a caller by formatting it and answering at once if it passes the
 * offline check. Otherwise the caller is queued under its formatted number and at most one API
 * request runs at a time. When that request answers, every queued caller is drained at once. Each
 * one gets its reformatted number if the offline check now passes, or null if it does not. The
 * validating flag and the listener map are guarded together by synchronizing on the map.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberBridge
import com.dalveren.phonenumber.CheckNumberValidData
import com.dalveren.phonenumber.PhoneUtil
import com.dalveren.phonenumber.ValidationListener
import java.util.concurrent.ConcurrentHashMap
import retrofit2.Retrofit

open class PhoneNumberLookupImpl(
    private val context: Context,
    retrofit: Retrofit,
    allowInternationalPrefix: Boolean,
    appCountry: String
) : PhoneNumberBridge {

    private val phoneUtil = PhoneUtil(retrofit, allowInternationalPrefix, appCountry)

    /**
     * Listeners waiting for the running validation, keyed by the formatted number
     */
    private val pendingListeners = ConcurrentHashMap<String, PhoneNumberCallback>()
    /**
     * True while an API request is in flight; it is read and written only inside
     * synchronized(pendingListeners), so checking it and queuing a listener happen as one step.
     */
    private var validating = false

    override fun requestPhoneNumber(phoneNumber: String, listener: PhoneNumberCallback) {
        val cur = phoneUtil.formatPhoneNow(context, phoneNumber)

        // already valid, answer right away
        if (phoneUtil.isNumberValidWithoutAPI(cur)) {
            listener.onResult(cur)
        } else {
            synchronized(pendingListeners) {
                // The listener is queued before the flag is checked, so a request that is already
                // running will answer it too; a second listener for the same formatted number
                // overwrites the first.
                pendingListeners[cur] = listener
                if (validating) {
                    return
                }
                validating = true
            }

            // one validation run answers every listener queued meanwhile
            phoneUtil.requestAPI(listener = object : ValidationListener {
                override fun onResult(data: CheckNumberValidData) {
                    // The queue is copied and cleared under the lock and the listeners are called
                    // outside it, so a listener queued after this point starts a fresh request.
                    val snapshot = synchronized(pendingListeners) {
                        // A result that arrives after the flag was cleared finds the queue already
                        // drained and is ignored.
                        if (!validating) {
                            return
                        }
                        val queued = pendingListeners.toMap()
                        pendingListeners.clear()
                        validating = false
                        queued
                    }


                    // Each key is a formatted number; with "A" and "B" queued, each listener
                    // receives its own formatted value or null.
                    for ((key, value) in snapshot.entries) {
                        value.onResult(
                            if (phoneUtil.isNumberValidWithoutAPI(key)) {
                                phoneUtil.formatPhoneNow(context, key)
                            } else {
                                null
                            }
                        )

                    }
                }
            })
        }

    }
}
