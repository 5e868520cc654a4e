/*
 * Check result event: TokenValid carries the token and code, while Failure carries only a status,
 * leaving token empty and code 0.
 */
package com.dalveren.app.domain.interactor.auth

import com.ixtefen.android.appkit.eventbus.EventBusEvent

sealed class WhatsappTokenResult(val status: Int, val token: String = "", val code: Int = 0) :
    EventBusEvent() {
    // status 0 marks a valid token
    class TokenValid(token: String, code: Int) :
        WhatsappTokenResult(0, token, code)

    class Failure(status: Int) : WhatsappTokenResult(status)
}
