package com.dalveren.addon.phonenumber.impl

/**
 * Receives the phone number in the app's format once it is known to be valid, or null.
 */
interface PhoneNumberCallback {
    fun onResult(phoneNumber: String?)
}
