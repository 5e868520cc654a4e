package com.dalveren.app.network.http.data.otp

/** The WhatsApp registration states the OTP service reports for a phone number. */
enum class WhatsAppRegistrationStatus(val value: Int) {
    UNKNOWN(0),
    REGISTERED(1),
    UNREGISTERED(2),
    UNREGISTERED_EXPIRED(3),
}
