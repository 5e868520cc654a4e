/*
 * Asks the OTP API whether a phone number is registered with WhatsApp and posts the answer on
 * whatsappRegistrationStatusResult. checkStatus stores the phone in a lateinit field and then
 * calls execute. onExecute reads that field, so it depends on checkStatus having run first. The
 * HTTP call runs synchronously inside onExecute.
 */
package com.dalveren.app.domain.interactor.otp

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusRequest
import com.dalveren.app.util.NetworkEventBus

class CheckWhatsAppRegistrationStatusInteractor(
    private val dataEventBus: NetworkEventBus,
    private val api: OtpApi,
) : BaseInteractor(dataEventBus) {

    lateinit var phone: String

    override fun onExecute() {
        try {
            val request = CheckWhatsAppRegistrationStatusRequest(phone)
            val call =
                api.checkWhatsappRegistrationStatus(request)
            // The body is posted without checking isSuccessful, so a non-success response posts
            // whatever body() returns.
            val response = call.execute()
            dataEventBus.bus.whatsappRegistrationStatusResult.let {
                it.setData(response.body())
                it.send()
            }
        } catch (ex: Exception) {
            Logger2.d(ex)
            dataEventBus.bus.whatsappRegistrationStatusResult.let {
                it.setData(null)
                it.send()
            }
        }
    }

    fun checkStatus(phone: String) {
        this.phone = phone
        execute()
    }

    override fun getName(): String = "CheckWhatsAppRegistrationStatusInteractor"
}
