/*
 * Attaches an af-ac-enc-dat header, whose value comes from AcMgr.getEnvInfo, to each outgoing
 * OkHttp request while a feature toggle is on; otherwise the request passes through untouched.
 */
package com.dalveren.app.network

import com.dalveren.antifraud.AcMgr
import com.dalveren.app.application.ShopeeApplication
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AcEncHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // The toggle is read on every request, so switching it takes effect from the next call
        // without rebuilding the client.
        if (ShopeeApplication.get().component.featureToggleManager()
                .isEnabled("521f051893d1146c8cd38ea1027137d49deea05b6220dc3e69cd31bdff89317f")
        ) {
            return chain.proceed(
                request.newBuilder()
                    .addHeader(
                        "af-ac-enc-dat",
                        AcMgr.getInstance().getEnvInfo(ShopeeApplication.get())
                    ).build()
            )
        }
        return chain.proceed(request)
    }
}
