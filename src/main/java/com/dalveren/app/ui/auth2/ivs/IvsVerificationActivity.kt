/*
 * Opens a React Native verification screen when created, then turns the JSON it returns into
 * parameters for an IvsLoginRequest and finishes. onCreate reads ivsToken, so scene, username and
 * ivsToken must be set before onCreate runs. onVerificationResult parses the reply and passes it,
 * or null, to handleIvsResponse, which always ends with finish.
 */
package com.dalveren.app.ui.auth2.ivs

import android.app.Activity
import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.login.IvsLoginRequest
import com.dalveren.app.react.protocol.IvsHomeResponseData
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.ui.auth2.data.IvsConst
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.NavigationPath

open class IvsVerificationActivity : Activity() {

    @JvmField
    var scene = 0

    @JvmField
    var username = ""

    @JvmField
    var ivsToken = ""

    /**
     * The token and the login event value are sent as properties of a JSON object pushed along
     * with the route.
     */
    fun openIvsHome(uToken: String) {
        val reactParams = JsonObject().apply {
            addProperty("u_token", uToken)
            addProperty("event", IvsConst.Event.LOGIN.value)
        }
        ShopeeApplication.get().appComponent().navigator2().pushWithData(
            this,
            NavigationPath.ofPath("rn/@shopee-rn/ivs/IVS_HOME"),
            reactParams
        )
    }

    /**
     * A result code other than RESULT_OK, or a failed parse, falls through to
     * handleIvsResponse(null), so the activity still finishes.
     */
    fun onVerificationResult(resultCode: Int, json: String?) {
        if (resultCode == RESULT_OK) {
            try {
                val event = WebRegister.GSON.fromJson(json, PopData::class.java)
                // The reply is parsed twice: first as the outer PopData, then its data string as
                // IvsHomeResponseData.
                handleIvsResponse(WebRegister.GSON.fromJson(event.data, IvsHomeResponseData::class.java))
                return
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }
        handleIvsResponse(null)
    }

    /**
     * With null data no request parameters are set, and the activity finishes either way.
     */
    fun handleIvsResponse(data: IvsHomeResponseData?) {
        data?.let {
            IvsLoginRequest().setIvsParams(
                username,
                it.ivsSignature,
                it.verificationType,
                scene,
                LoginUserHelper.getLoginToken()
            )
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openIvsHome(ivsToken)
    }
}
