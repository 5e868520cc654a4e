package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ServerID
import java.io.IOException

/**
 * The reply to [com.dalveren.app.network.request.login.LineLoginRequest] (a plain login reply):
 * errcode 0 completes the login as loginType 3 (LINE_LOGIN_SUCCESS), 59 asks for a sign-up
 * (LINE_LOGIN_REGISTER, as the Google and Apple logins of this server), any other code is
 * LINE_LOGIN_FAIL with a [ResponseCommonData], as the LINE screens read it.
 */
class LineLoginProcessor : ExtendedProcessor<ResponseCommon> {

    override fun getCommandId(): Int = CommandExt.CMD_LINE_LOGIN.value

    override fun getServerId(): Int = ServerID.CORE_SERVER_EXT.value

    @Throws(IOException::class)
    override fun parseResponse(data: ByteArray?): Pair<String, ResponseCommon> {
        val response = NetworkRegister.protoMessageParser.parseFrom(data, 0, data?.size ?: 0, ResponseCommon::class.java)
        return Pair(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, response: ResponseCommon?) {
        if (response == null) {
            return
        }
        when (response.errcode) {
            59 -> EventBus.post("LINE_LOGIN_REGISTER", EventBusEvent(), EventBus.BusType.NETWORK_BUS)
            0 -> {
                if (AccountFlowPresenter.isActiveStatic) {
                    AccountFlowPresenter.onResponseStatic(response)
                }
                ShopeeApplication.get().getComponent().newLoginProcessor().completeLogin(response, 3)
            }
            else -> EventBus.post(
                "LINE_LOGIN_FAIL",
                EventBusEvent(ResponseCommonData(response.errcode, response.err_message, response)),
                EventBus.BusType.NETWORK_BUS
            )
        }
    }
}
