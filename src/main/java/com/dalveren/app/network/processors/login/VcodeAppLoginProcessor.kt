package com.dalveren.app.network.processors.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.request.login.VcodeAppLoginRequest
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.protocol.action.ResponseCommon
import java.io.IOException

/**
 * Verification-code logins (command 171). A saved account's token check (the account switch's
 * VcodeAppLoginRequest) signs that account in and answers CHECK_TOKEN_SUCCESS, or CHECK_TOKEN_FAILURE; the code logins
 * complete through the login handler with their request's login type (VcodeLoginRequest: 2).
 */
class VcodeAppLoginProcessor : BaseProcessor(), ResponseParser<ResponseCommon> {

    override fun getCommandId(): Int = 171

    @Throws(IOException::class)
    override fun onResponse(data: ByteArray, len: Int) {
        val res = NetworkRegister.wire.parseFrom(data, 0, len, ResponseCommon::class.java)
        completeRequest(res.requestid)
        val request = getRequest(res.requestid)
        if (request is VcodeAppLoginRequest) {
            if (res.errcode == 0) {
                // The reply signs the saved account in: it becomes the app's user (a switch, see completeLogin).
                loginHandler().completeLogin(res, UserInfo.LOGIN_VCODE)
                // A token in the reply replaces the stored one; otherwise the checked token stays.
                val newToken = !res.token.isNullOrEmpty()
                EventBus.post(
                    "CHECK_TOKEN_SUCCESS",
                    EventBusEvent(CheckTokenSuccessData(request.type, if (newToken) res.token else request.vcodeToken, newToken)),
                    EventBus.BusType.NETWORK_BUS
                )
            } else {
                postCheckTokenFailure(request, res.errcode ?: -1, res.err_message)
            }
            return
        }
        val loginType = (request as? VcodeAppLoginRequest2)?.loginType ?: UserInfo.LOGIN_VCODE
        loginHandler().completeLogin(res, loginType)
    }

    override fun onRequestFailed(requestId: String?) {
        val request = getRequest(requestId)
        if (request is VcodeAppLoginRequest) {
            super.onRequestFailed(requestId)
            postCheckTokenFailure(request, -100, null)
            return
        }
        loginHandler().postLoginError(ResponseCommon.Builder().requestid(requestId).errcode(-100).build())
    }

    @Throws(IOException::class)
    override fun parseResponse(data: ByteArray): Pair<String, ResponseCommon> {
        val response = NetworkRegister.wire.parseFrom(data, 0, data.size, ResponseCommon::class.java)
        return Pair(response.requestid, response)
    }

    private fun loginHandler(): LoginProcessor.LoginResultHandler =
        ShopeeApplication.get().component.newLoginProcessor()
}
