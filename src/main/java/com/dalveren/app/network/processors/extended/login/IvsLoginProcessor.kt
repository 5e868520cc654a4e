/*
 * Finishes login after an IVS step. parseResponse decodes a ResponseIVSLogin paired with its
 * request id. handleResponse copies the token, account and timestamp into a ResponseCommon and
 * hands it to the login result handler, together with a status taken from the cached request.
 * Unlike the other login processors it does not branch on errcode, so failures also go through
 * completeLogin, with the code carried inside the ResponseCommon.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.network.request.login.IvsLoginRequest
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseIVSLogin
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class IvsLoginProcessor : ExtendedProcessor<ResponseIVSLogin> {

    override fun getCommandId(): Int {
        return CommandExt.CMD_IVS_LOGIN.value
    }

    override fun getServerId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseIVSLogin> {
        val response = NetworkRegister.protoMessageParser.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseIVSLogin::class.java)
        return Pair(response.requestid, response)
    }

    override fun handleResponse(seq: String?, ivsLoginResponse: ResponseIVSLogin?) {
        if (ivsLoginResponse != null) {
            val responseCommon = ResponseCommon.Builder()
                    .requestid(ivsLoginResponse.requestid)
                    .errcode(ivsLoginResponse.errcode)
                    .err_message(ivsLoginResponse.err_message)
                    .token(ivsLoginResponse.token)
                    .userid(ivsLoginResponse.acc?.userid)
                    .shopid(ivsLoginResponse.acc?.shopid)
                    .country(ivsLoginResponse.acc?.country)
                    .acc(ivsLoginResponse.acc)
                    .timestamp(ivsLoginResponse.timestamp)
                    .build()

            //Retrieve status
            var status = 2
            // removeRequest takes the entry out of TransientCache, so only the first reply for a
            // request id can read its ivsStatus. A missing entry, or one of another type, keeps
            // the default of 2.
            val request = TransientCache.getInstance().removeRequest(ivsLoginResponse.requestid)
            if (request is IvsLoginRequest) {
                status = request.ivsStatus
            }

            // A null reply returns before this point, so no status is used and the cache entry is
            // left in place.
            getLoginProcessor().completeLogin(responseCommon, status)
        }
    }

    private fun getLoginProcessor(): LoginProcessor.LoginResultHandler {
        return ShopeeApplication.get().getComponent().newLoginProcessor()
    }
}
