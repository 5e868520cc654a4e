/*
 * Builds an Error from the response body's errorCode and errorMsg, or uses errorCode -1 when the
 * body is null.
 */
package com.dalveren.app.domain.interactor.base

import com.dalveren.app.network.http.data.BaseResponse
import retrofit2.Response

fun <T : BaseResponse> Response<T>.toError() =
    this.body()?.let {
        InteractorResult.Error(
            errorCode = it.errorCode,
            errorMsg = it.errorMsg
        )
    } ?: InteractorResult.Error(errorCode = -1)
