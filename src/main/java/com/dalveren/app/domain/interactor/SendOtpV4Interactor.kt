/*
 * Sends an OTP request with the stored type, channel, resend flag and phone number. The outcome
 * goes to one of two bus channels. On success it publishes VCodeResponseData with the delivery
 * channel, available channels and server seed. On an unsuccessful HTTP status, a missing body or
 * an error reply, it publishes ResponseCommonData with the error code and channel info. setParams
 * must set nonzero type and channel before the run.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.SendVcodeRequest
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.PhoneValidator
import com.dalveren.protocol.action.ResponseCommon

class SendOtpV4Interactor(
    private val dataEventBus: NetworkEventBus,
    private val otpV4Api: OtpApi,
) : BaseInteractor(
    dataEventBus
) {

    private var otpType: Int = 0
    private var channel: Int = 0
    private var isResend: Boolean = false
    private var phoneNumber: String = ""

    override fun getName(): String {
        return "SendOtpV4Interactor"
    }

    override fun onExecute() {
        // A zero type or channel reports a dev alert and returns without calling the API or
        // publishing anything.
        val requestBody = if (otpType != 0 && channel != 0) {
            SendVcodeRequest(otpType, channel, isResend, phoneNumber)
        } else {
            DevAlert.report(getName(), "Wrong OTP params")
            return
        }
        try {
            val response = otpV4Api.sendVcode(requestBody).execute()
            var isError = false
            val errorResponse = response.body()
            Logger2.debug("send otp response : $errorResponse error ${errorResponse?.errorCode}")
            // A missing body gives error code -1.
            val errorCode = errorResponse?.errorCode ?: -1

            // Without server data, the available channels fall back to the requested channel
            // alone. With channel 2, that gives [2].
            val availableChannels = errorResponse?.data?.availableChannels?.toList() ?: listOf(channel)
            // Without server data, the delivery channel falls back to the requested one.
            val defaultChannel = errorResponse?.data?.deliveryChannel ?: channel

            // Both the HTTP status and the body's own success flag must pass for the success path.
            if (response.isSuccessful && errorResponse != null) {
                if (errorResponse.isSuccess) {
                    val data = errorResponse.data
                    val bus = dataEventBus.networkBus.vcodeResponseChannel
                    bus.put(
                        VCodeResponseData(
                            requestId = null,
                            isPhoneOTP = true,
                            otpDeliveryChannel = defaultChannel,
                            otpAvailableChannels = availableChannels,
                            token = "",
                            serverSeed = data.seed
                        )
                    )
                    bus.send()
                } else {
                    isError = true
                }
            } else {
                isError = true
            }
            // The error path reuses the fallback channel values, so a listener always gets a
            // delivery channel and a channel list.
            if (isError) {
                val bus = dataEventBus.networkBus.responseCommonChannel
                bus.put(
                    ResponseCommonData(
                        errorCode,
                        errorResponse?.errorMsg,
                        ResponseCommon.Builder()
                            .errcode(errorCode)
                            .otp_delivery_channel(defaultChannel)
                            .otp_available_channels(availableChannels)
                            .build()
                    )
                )
                bus.send()
            }
        } catch (se: Exception) {
            // An exception yields code -1 with no message or common response, unlike the error
            // path.
            val bus = dataEventBus.networkBus.responseCommonChannel
            bus.put(
                ResponseCommonData(
                    -1,
                    null,
                    null
                )
            )
            bus.send()
        }
    }

    fun setParams(otpType: Int, channel: Int, isResend: Boolean, phoneNumber: String) {
        this.otpType = otpType
        this.channel = channel
        this.isResend = isResend
        // Formatting is stripped before the number is stored and sent.
        this.phoneNumber = PhoneValidator.stripFormatting(phoneNumber)
        execute()
    }
}
