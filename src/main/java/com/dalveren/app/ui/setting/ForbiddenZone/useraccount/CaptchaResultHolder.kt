package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.protocol.action.ResponseCommon

/**
 * The result the forbidden zone's account tests make the sign-in pages receive (the user-account
 * test page fills it, the mock OTP flow and the mock captcha interactor post it). Process-wide
 * state shared by every caller; values stay until overwritten. The defaults are an empty request
 * id, error code -1, no message and no response.
 */
object CaptchaResultHolder {

    /** The network-bus event the result is posted as. */
    var requestId: String = ""

    var errorCode: Int = -1

    var errorMessage: String? = null

    var response: ResponseCommon? = null

    /**
     * Builds a new ResponseCommonData from the current fields on every call.
     */
    fun getResult(): ResponseCommonData {
        return ResponseCommonData(errorCode, errorMessage, response)
    }

    /**
     * The held error as a captcha check answer (the mock captcha interactor posts it).
     */
    fun getCaptchaResponse(): CheckCaptchaResponse {
        val checkCaptchaResponse = CheckCaptchaResponse(null)
        checkCaptchaResponse.errorCode = errorCode
        checkCaptchaResponse.errorMsg = errorMessage
        return checkCaptchaResponse
    }
}
