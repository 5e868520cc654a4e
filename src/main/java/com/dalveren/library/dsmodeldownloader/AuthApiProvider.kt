package com.dalveren.library.dsmodeldownloader

import com.dalveren.library.dsmodeldownloader.api.AuthApi

/**
 * Supplies the AuthApi; each invoke builds a new one from the shared Retrofit instance.
 */
internal object AuthApiProvider : () -> AuthApi {
    override fun invoke(): AuthApi {
        return DSModelDownloader.instance.retrofitInstance.create(AuthApi::class.java)
    }
}
