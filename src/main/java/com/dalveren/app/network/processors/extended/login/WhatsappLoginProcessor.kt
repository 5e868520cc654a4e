/*
 * Processes the reply to a WhatsApp login command and reports every outcome that does not complete
 * login through the WHATSAPP_URL_LOGIN_FAIL callback on the data event bus. handleResponse builds
 * a ResponseCommon keyed by the incoming requestId, then takes the matching WhatsappLoginRequest
 * out of TransientCache to learn which WhatsApp token was used. Code 0 either completes login or,
 * for a request with a skipped register session, posts WHATSAPP_URL_LOGIN_VCODE. Codes 2 and 7
 * update the token's state in WhatsappAuthStore before reporting failure. The auth store, bus and
 * login handler are fetched from the application component on each use.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.network.request.login.LoginRequest2
import com.dalveren.app.network.request.login.WhatsappLoginRequest
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseWhatsappLogin
import com.dalveren.protocol.action.ServerID

class WhatsappLoginProcessor : ExtendedProcessor<ResponseWhatsappLogin> {

    override fun getCommandId(): Int {
        return CommandExt.CMD_WHATSAPP_LOGIN.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    private fun getDataEventBus(): NetworkEventBus {
        return ShopeeApplication.get().getComponent().dataEventBus()
    }

    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseWhatsappLogin> {
        // Unlike the other login processors, this one throws NullPointerException on null bytes
        // instead of passing a length of 0.
        val response = NetworkRegister.protoMessageParser.parseFrom(bytes!!, 0, bytes.size, ResponseWhatsappLogin::class.java)
        return Pair(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, response: ResponseWhatsappLogin?) {
        // A null reply still produces a failure event, carrying errcode -1 and only the request
        // id.
        if (response == null) {
            val errorResponseCommon = ResponseCommon.Builder()
                    .requestid(requestId)
                    .errcode(-1)
                    .build()
            postLoginFailure(errorResponseCommon)
            return
        }

        // The request id comes from the handler argument rather than from the reply, and a null
        // timestamp becomes 0.
        val responseCommon = ResponseCommon.Builder()
                .requestid(requestId)
                .errcode(response.errcode)
                .err_message(response.err_message)
                .debug_msg(response.debug_msg)
                .token(response.token)
                .userid(response.acc?.userid)
                .shopid(response.acc?.shopid)
                .country(response.acc?.country)
                .acc(response.acc)
                .is_new_create(response.is_new_create)
                .ivs_flow_no(response.ivs_flow_no)
                .ivs_token(response.ivs_token)
                .timestamp(response.timestamp?.toInt() ?: 0)
                .build()

        // A missing entry, or one of another type, is reported through the fail callback.
        val request = TransientCache.getInstance().removeRequest(requestId) as? WhatsappLoginRequest
        if (request == null) {
            postLoginFailure(responseCommon)
            return
        }
        val whatsappToken = request.whatsappToken

        // By this point the cache entry has been removed on every path, so a repeated reply for
        // the same id ends as a failure.
        when (responseCommon.errcode) {
            0 -> {
                // Because of the as? cast, the URL vcode route is taken only when the request is
                // also a LoginRequest2 whose hasSkipRegisterSession returns true.
                val isOpenApiRequest = (request as? LoginRequest2)?.hasSkipRegisterSession() == true
                if (isOpenApiRequest) {
                    getDataEventBus().registerNetworkCallback("WHATSAPP_URL_LOGIN_VCODE", EventBusEvent(responseCommon))
                } else {
                    getLoginProcessor().completeLogin(responseCommon, 7)
                }
            }
            2 -> {
                whatsappAuthStore.markTokenBlocked(whatsappToken)
                postLoginFailure(responseCommon)
            }
            7 -> {
                whatsappAuthStore.markTokenPending(whatsappToken)
                postLoginFailure(responseCommon)
            }
            else -> {
                postLoginFailure(responseCommon)
            }
        }
    }

    private fun getLoginProcessor(): LoginProcessor.LoginResultHandler {
        return ShopeeApplication.get().getComponent().newLoginProcessor()
    }

    private fun postLoginFailure(responseCommon: ResponseCommon) {
        getDataEventBus().registerNetworkCallback("WHATSAPP_URL_LOGIN_FAIL",
                EventBusEvent(responseCommon))
    }

    private val whatsappAuthStore: WhatsappAuthStore
        get() = ShopeeApplication.get().getComponent().whatsappAuthStore()
}
