package com.dalveren.app.network.processors.login

data class VCodeResponseData(
        val requestId: String?,
        val isPhoneOTP: Boolean,
        val otpDeliveryChannel: Int,
        val otpAvailableChannels: List<Int>,
        val token: String? = "",
        val serverSeed: String = "",
        val otpTrackingId: String? = "",
) {
    // the channels as an array, built once from the list
    val otpAvailableChannelsArray: IntArray = otpAvailableChannels.toIntArray()
}
