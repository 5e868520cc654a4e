/*
 * Handles the reply to a Google sign-in command with the same errcode routing as the Apple
 * processor, but posts its outcome through the shared EventBus by string key on the network bus
 * rather than through the data event bus. parseResponse decodes the bytes into a
 * ResponseGoogleLogin paired with its request id. handleResponse copies the reply into a
 * ResponseCommon and branches on errcode. Code 59 posts GOOGLE_LOGIN_REGISTER with an empty event.
 * Code 0 informs an active AccountFlowPresenter and then completes login. Any other code posts
 * GOOGLE_LOGIN_FAIL carrying the ResponseCommon.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseGoogleLogin
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class GoogleLoginProcessor : ExtendedProcessor<ResponseGoogleLogin> {

    override fun getCommandId(): Int {
        return CommandExt.CMD_GOOGLE_LOGIN.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseGoogleLogin> {
        // A null byte array is passed through with a length of 0.
        val response = NetworkRegister.protoMessageParser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseGoogleLogin::class.java)
        return Pair(response.requestid, response)
    }

    override fun handleResponse(seq: String?, googleLoginResp: ResponseGoogleLogin?) {
        // Nothing happens for a null reply, and listeners waiting on the register or fail keys are
        // not told.
        if (googleLoginResp != null) {
            val responseCommon = ResponseCommon.Builder()
                    .requestid(googleLoginResp.requestid)
                    .errcode(googleLoginResp.errcode)
                    .err_message(googleLoginResp.err_message)
                    .token(googleLoginResp.token)
                    .userid(googleLoginResp.acc?.userid)
                    .shopid(googleLoginResp.acc?.shopid)
                    .country(googleLoginResp.acc?.country)
                    .acc(googleLoginResp.acc)
                    .timestamp(googleLoginResp.timestamp)
                    .email(googleLoginResp.email)
                    .has_login_password(googleLoginResp.has_login_password)
                    .masked_phone(googleLoginResp.masked_phone)
                    .is_bind(googleLoginResp.is_bind)
                    .m_token(googleLoginResp.m_token)
                    .otp_delivery_channel(googleLoginResp.otp_delivery_channel)
                    .otp_available_channels(googleLoginResp.otp_available_channels)
                    .otp_tracking_id(googleLoginResp.otp_tracking_id)
                    .is_new_create(googleLoginResp.is_new_create)
                    .ivs_flow_no(googleLoginResp.ivs_flow_no)
                    .ivs_token(googleLoginResp.ivs_token)
                    .build()

            when (googleLoginResp.errcode) {
                59 -> { //Register
                    // Listeners must subscribe to these exact key strings on NETWORK_BUS. The
                    // register event has no payload, so they get no account data.
                    EventBus.post("GOOGLE_LOGIN_REGISTER", EventBusEvent(), EventBus.BusType.NETWORK_BUS)
                }
                0 -> {
                    if (AccountFlowPresenter.isActiveStatic) {
                        AccountFlowPresenter.onResponseStatic(responseCommon)
                    }
                    // The handler comes from getLoginProcessor on each call and receives 4 here,
                    // where the Apple path passes 5.
                    getLoginProcessor().completeLogin(responseCommon, 4)
                }
                else -> { //Failed
                    EventBus.post("GOOGLE_LOGIN_FAIL", EventBusEvent(responseCommon), EventBus.BusType.NETWORK_BUS)
                }
            }
        }
    }

    private fun getLoginProcessor(): LoginProcessor.LoginResultHandler {
        // The lookup from the application component happens on every call, and no handler is
        // cached.
        return ShopeeApplication.get().getComponent().newLoginProcessor()
    }
}
