package com.dalveren.pluginaccount.domain.interactor.identity

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.pluginaccount.network.http.api.HttpApiService
import com.dalveren.pluginaccount.network.http.data.CheckCpfRequest
import com.dalveren.pluginaccount.network.http.data.IdentityInformationResponse
import com.dalveren.pluginaccount.network.http.data.VerifyIdentityRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Call
import java.io.IOException

/**
 * The identity information requests, on the given dispatcher. Each answer is null when the request
 * did not go through (no connection, an HTTP error).
 */
class IdentityInformationInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val httpApiService: HttpApiService,
) {

    suspend fun load(): IdentityInformationResponse? = call { httpApiService.getIdentityInformation() }

    suspend fun checkCpf(cpf: String): BaseResponse? = call { httpApiService.checkCpf(CheckCpfRequest(cpf)) }

    suspend fun verify(cpf: String, birthday: String): IdentityInformationResponse? =
        call { httpApiService.verifyIdentity(VerifyIdentityRequest(cpf, birthday)) }

    private suspend fun <T> call(request: () -> Call<T>): T? = withContext(dispatcher) {
        try {
            val response = request().execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }
}
