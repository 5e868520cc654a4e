package com.dalveren.pluginaccount.domain.interactor.socialaccount

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.pluginaccount.network.http.api.HttpApiService
import com.dalveren.pluginaccount.network.http.data.LineReAuthRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Sends the LINE re-auth to the server on the given dispatcher. */
class LineReAuthInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val httpApiService: HttpApiService,
) {

    /** The server's answer; null when the request did not go through (no connection, an HTTP error). */
    suspend fun reAuth(accessToken: String, targetUid: String): BaseResponse? = withContext(dispatcher) {
        try {
            val response = httpApiService.lineReAuth(LineReAuthRequest(accessToken, targetUid)).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }
}
