/*
 * Checks a WhatsApp URL token and posts the outcome as a WhatsappTokenResult under
 * WHATSAPP_URL_TOKEN_CHECK_RESULT. WhatsappAuthStore remembers tokens found pending or blocked, so
 * a later check of the same token is answered from the store without a network call. Status 1 is
 * posted for pending, 2 for blocked, 3 for an IOException and 4 for any other failure.
 */
package com.dalveren.app.domain.interactor.auth

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.WhatsappUrlApi
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlRequest
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.util.NetworkEventBus
import java.io.IOException

class CheckWhatsappUrlInteractor(
    eventBus: NetworkEventBus,
    private val whatsappAuthApi: WhatsappUrlApi,
    private val whatsappAuthStore: WhatsappAuthStore
) : BaseInteractor(eventBus) {

    private var token: String? = null

    private fun postStatus(status: Int) {
        eventBus.post("WHATSAPP_URL_TOKEN_CHECK_RESULT", WhatsappTokenResult.Failure(status))
    }

    private fun postValidToken(token: String, code: Int) {
        eventBus.post(
            "WHATSAPP_URL_TOKEN_CHECK_RESULT",
            WhatsappTokenResult.TokenValid(token, code)
        )
    }

    override fun onExecute() {
        // Copied to a local so the null-and-blank check smart-casts it; a missing or blank token
        // throws and ends as status 4.
        val token = token

        try {
            if (token.isNullOrBlank()) throw RuntimeException("Token must not empty")

            if (whatsappAuthStore.isTokenPending(token)) {
                postStatus(1)
                return
            }
            if (whatsappAuthStore.isTokenBlocked(token)) {
                postStatus(2)
                return
            }
            val call = whatsappAuthApi.checkWhatsappUrl(CheckWhatsappUrlRequest(token))
            // A null body throws and ends as status 4, while an IOException from execute ends as
            // status 3.
            val response = call.execute().body() ?: throw RuntimeException("Response error")

            val tokenValid = when (response.error) {
                0 -> response.data?.isValid ?: false
                else -> false
            }

            if (tokenValid) {
                postValidToken(token, response.data?.userid ?: 0)
            } else when (response.error) {
                32000052 -> {
                    whatsappAuthStore.markTokenBlocked(token)
                    postStatus(2)
                }
                else -> {
                    whatsappAuthStore.markTokenPending(token)
                    postStatus(1)
                }
            }
        } catch (ex: IOException) {
            postStatus(3)
        } catch (e: Throwable) {
            postStatus(4)
        }
    }

    override fun getName() = "CheckWhatsappUrlInteractor"

    fun submit(token: String) {
        this.token = token
        execute()
    }
}
