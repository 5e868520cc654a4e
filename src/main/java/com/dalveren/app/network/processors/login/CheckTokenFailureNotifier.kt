package com.dalveren.app.network.processors.login

import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.network.request.login.VcodeAppLoginRequest

internal fun postCheckTokenFailure(request: VcodeAppLoginRequest, errorCode: Int, errorMessage: String?) {
  val checkTokenFailureData = CheckTokenFailureData(
      request.type,
      errorCode,
      errorMessage
  )

  EventBus.post(
      "CHECK_TOKEN_FAILURE",
      com.ixtefen.android.appkit.eventbus.EventBusEvent(checkTokenFailureData),
      EventBus.BusType.NETWORK_BUS
  )
}
