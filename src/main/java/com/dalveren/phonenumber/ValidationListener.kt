package com.dalveren.phonenumber

/**
 * Receives the outcome of a phone number check or of a whitelist request.
 */
interface ValidationListener {
    fun onResult(data: CheckNumberValidData)
}
