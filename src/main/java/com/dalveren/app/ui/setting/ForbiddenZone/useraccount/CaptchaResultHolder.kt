package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.protocol.action.ResponseCommon

/**
 * Process-wide state shared by every caller; values stay until overwritten. The defaults are an
 * empty request id, error code -1, no message and no response.
 */
object CaptchaResultHolder {

    private var requestId: String = ""

    private var errorCode: Int = -1

    private var errorMessage: String? = null

    private var response: ResponseCommon? = null

    fun getRequestId(): String {
        return requestId
    }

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

    fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun setResponse(response: ResponseCommon?) {
        this.response = response
    }

}
