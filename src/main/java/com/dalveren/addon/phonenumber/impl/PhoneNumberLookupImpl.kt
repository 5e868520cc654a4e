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
    private val pendingListeners = ConcurrentHashMap<String, PhoneNumberListener>()
    /**
     * True while one checkNumberValid call is outstanding; later requests only queue their
     * listener.
     */
    private var validating = false

    override fun requestPhoneNumber(phoneNumber: String, listener: PhoneNumberListener) {
        val cur = phoneUtil.formatNumber(context, phoneNumber)

        // already valid, answer right away
        if (phoneUtil.isNumberValid(cur)) {
            listener.onResult(cur)
        } else {
            // Keyed by formatted number, so a repeat request for the same number replaces the
            // earlier listener.
            pendingListeners[cur] = listener
            if (validating) {
                return
            }
            validating = true

            // one validation run answers every listener queued meanwhile
            phoneUtil.checkNumberValid(object : ValidationListener {
                override fun onValidated(data: CheckNumberValidData) {
                    // Callbacks arriving when no run is outstanding are ignored.
                    if (!validating) {
                        return
                    }


                    for ((key, value) in pendingListeners.entries) {
                        value.onResult(
                            if (phoneUtil.isNumberValid(key)) {
                                phoneUtil.formatNumber(context, key)
                            } else {
                                null
                            }
                        )

                    }
                    // Cleared before validating resets, so the next request starts a fresh run.
                    pendingListeners.clear()
                    validating = false
                }
            })
        }

    }
}
