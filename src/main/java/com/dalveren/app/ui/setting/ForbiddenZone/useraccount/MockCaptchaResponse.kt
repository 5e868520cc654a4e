package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse

/**
 * The captcha check answer the debug menu's mock captcha gives: the error chosen in the user
 * account test page, kept in CaptchaResultHolder.
 */
object MockCaptchaResponse {
    @JvmStatic
    fun create(): CheckCaptchaResponse = CaptchaResultHolder.getCaptchaResponse()
}
