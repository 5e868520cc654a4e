/*
 * Sends a check on whether a verification code allows unbinding a phone, and posts the answer on
 * the network bus. setParams stores the token, phone, code and code type in fields, then calls
 * execute(). onExecute builds the request from those fields, runs the call synchronously and posts
 * whatever came back to checkUnbindPhoneByVcodeEvent.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.UnbindPhoneApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.PhoneValidator

class CheckUnbindPhoneByVcodeInteractor(
        private val dataEventBus: NetworkEventBus,
        private val api: UnbindPhoneApi
) : BaseInteractor(dataEventBus) {

    private var vcodeType: Int = 0
    private var token = ""
    private var phone = ""
    private var vcode = ""

    /**
     * Returns the parsed body for an HTTP 2xx reply. Any other status, or any exception, gives
     * null, and the exception is only logged. The body's own success flag is not inspected here.
     */
    private fun sendCheckUnbindRequest(): BaseResponse? {
        try {
            // The phone is normalised with PhoneValidator.normalizeNumber before sending.
            val checkUnbindPhoneByVcodeRequest = CheckUnbindPhoneByVcodeRequest(token, PhoneValidator.normalizeNumber(phone), vcode, vcodeType)
            val result = api.checkUnbindPhoneByVcode(checkUnbindPhoneByVcodeRequest).execute()

            if (result.isSuccessful) {
                return result.body()
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }

        return null
    }

    /**
     * The event is sent on every run, with a null payload when no body was read, so subscribers
     * must treat null as failure.
     */
    override fun onExecute() {
        val response = sendCheckUnbindRequest()

        val channel = dataEventBus.networkBus.checkUnbindPhoneByVcodeEvent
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
        return "CheckUnbindPhoneByVcodeInteractor"
    }
}
