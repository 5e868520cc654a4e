/*
 * Turns the server's reply to an Apple sign-in command into app events. parseResponse decodes the
 * bytes into a ResponseAppleLogin keyed by its request id, and handleResponse copies that reply
 * into a ResponseCommon and routes it by errcode. Code 59 sends a register event with no data.
 * Code 0 notifies an active AccountFlowPresenter and then finishes login through the login result
 * handler. Every other code sends a fail event that carries the ResponseCommon. The event bus and
 * the handler are looked up from the application component on each call, so the processor keeps no
 * state of its own.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseAppleLogin
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class AppleLoginProcessor : ExtendedProcessor<ResponseAppleLogin> {

    override fun getCommandId(): Int {
        return CommandExt.CMD_APPLE_LOGIN.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    private fun getDataEventBus(): NetworkEventBus {
        return ShopeeApplication.get().getComponent().dataEventBus()
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseAppleLogin> {
        // When bytes is null the length passed is 0. The first item of the returned pair is the
        // request id that the caller matches against its pending request.
        val response = NetworkRegister.protoMessageParser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseAppleLogin::class.java)
        return Pair(response.requestid, response)
    }

    override fun handleResponse(seq: String?, responseAppleLogin: ResponseAppleLogin?) {
        // A null reply is dropped silently: no event is sent and login is not completed.
        if (responseAppleLogin != null) {
            // Account fields are read with ?. so a reply without acc leaves userid, shopid and
            // country unset instead of throwing.
            val responseCommon = ResponseCommon.Builder()
                    .requestid(responseAppleLogin.requestid)
                    .errcode(responseAppleLogin.errcode)
                    .err_message(responseAppleLogin.err_message)
                    .token(responseAppleLogin.token)
                    .userid(responseAppleLogin.acc?.userid)
                    .shopid(responseAppleLogin.acc?.shopid)
                    .country(responseAppleLogin.acc?.country)
                    .acc(responseAppleLogin.acc)
                    .timestamp(responseAppleLogin.timestamp)
                    .email(responseAppleLogin.email)
                    .m_token(responseAppleLogin.m_token)
                    .has_login_password(responseAppleLogin.has_login_password)
                    .masked_phone(responseAppleLogin.masked_phone)
                    .is_bind(responseAppleLogin.is_bind)
                    .otp_delivery_channel(responseAppleLogin.otp_delivery_channel)
                    .otp_available_channels(responseAppleLogin.otp_available_channels)
                    .otp_tracking_id(responseAppleLogin.otp_tracking_id)
                    .is_new_create(responseAppleLogin.is_new_create)
                    .ivs_flow_no(responseAppleLogin.ivs_flow_no)
                    .ivs_token(responseAppleLogin.ivs_token)
                    .build()

            when (responseAppleLogin.errcode) {
                59 -> { // Register
                    getDataEventBus().networkBus.APPLE_LOGIN_REGISTER.send()
                }
                0 -> {
                    // The presenter sees the success before completeLogin runs, and only while
                    // isActiveStatic is true.
                    if (AccountFlowPresenter.isActiveStatic) {
                        AccountFlowPresenter.onResponseStatic(responseCommon)
                    }
                    getLoginProcessor().completeLogin(responseCommon, 5)
                }
                else -> {
                    val failEvent = getDataEventBus().networkBus.APPLE_LOGIN_FAIL
                    failEvent.setData(responseCommon)
                    failEvent.send()
                }
            }
        }
    }

    private fun getLoginProcessor(): LoginProcessor.LoginResultHandler {
        return ShopeeApplication.get().getComponent().newLoginProcessor()
    }
}
