package com.dalveren.app.web.protocol

/**
 * The request a page sends to the shared OTP service (route OTP_SERVICE): who asks (app and page
 * id), the OTP operation and scenario, the phone number if the page knows it, and the AppRL to
 * open once the number is verified.
 */
data class OtpSharedServiceRequestData(
    val appID: Int = 0,
    val pageID: String? = null,
    val operation: Int = 0,
    val scenario: Int = 0,
    val phoneNumber: String? = null,
    val destinationAppRL: String? = null,
)
