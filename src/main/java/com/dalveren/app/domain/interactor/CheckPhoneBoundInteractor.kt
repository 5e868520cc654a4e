/*
 * Asks the server whether the account has a phone number bound and posts the answer on the event
 * bus. A failed request or an exception publishes nothing, so listeners get no event at all.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.util.NetworkEventBus

class CheckPhoneBoundInteractor(
    private val dataEventBus: NetworkEventBus,
    private val otpV4Api: OtpApi
) : BaseInteractor(dataEventBus) {

    override fun getName(): String {
        return "CheckPhoneBoundV4Interactor"
    }

    override fun onExecute() {
        try {
            val call = otpV4Api.checkPhoneBound()
            val resp = call.execute()
            if (resp.isSuccessful) {
                if (resp.body() != null) {
                    dataEventBus.networkBus.checkPhoneBoundSuccess.apply {
                        set(resp.body()?.data?.phoneBound ?: false)
                        flush()
                    }
                }
            }
        } catch (ignored: Exception) {
            // Failures are ignored
        }
    }
}
