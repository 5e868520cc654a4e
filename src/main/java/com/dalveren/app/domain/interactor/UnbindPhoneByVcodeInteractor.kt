/*
 * Submits the phone unbinding request with a token, the phone, a verification code and its type,
 * and posts the server reply on unbindPhoneByVcodeEvent. setParams stores those four values in
 * fields and calls execute(). onExecute reads them, runs the call synchronously and always sends
 * the event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.UnbindPhoneApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.unbindphone.UnbindPhoneByVcodeRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.PhoneValidator

class UnbindPhoneByVcodeInteractor(
        private val dataEventBus: NetworkEventBus,
        private val api: UnbindPhoneApi
) : BaseInteractor(dataEventBus) {

    private var vcodeType: Int = 0
    private var token = ""
    private var phone = ""
    private var vcode = ""

    /**
     * The phone goes through PhoneValidator.normalizeNumber before it is sent. A non-2xx reply or
     * any exception gives null, and the exception is logged.
     */
    private fun sendUnbindRequest(): BaseResponse? {
        try {
            val unBindPhoneByVcodeRequest = UnbindPhoneByVcodeRequest(token, PhoneValidator.normalizeNumber(phone), vcode, vcodeType)
            val result = api.unbindPhoneByVcode(unBindPhoneByVcodeRequest).execute()

            if (result.isSuccessful) {
                return result.body()
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }

        return null
    }

    override fun onExecute() {
        val response = sendUnbindRequest()

        // A null payload means no body was obtained. This method does not look at a non-null
        // body's own success flag.
        val channel = dataEventBus.networkBus.unbindPhoneByVcodeEvent
        channel.setData(response)
        channel.send()
    }

    fun setParams(token: String, phone: String, vcode: String, vcodeType: Int) {
        this.token = token
        this.phone = phone
        this.vcode = vcode
        this.vcodeType = vcodeType
        execute()
    }

    override fun getName(): String {
        return "UnbindPhoneByVcodeInteractor"
    }

}
