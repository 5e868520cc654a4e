/*
 * Requests an Instagram access token from the app's mall backend by sending it an authorization
 * code and redirect URI, then reports the outcome through a TokenFetcher.Callback. fetchToken
 * builds the request URL and sends it through one of two routes: the app's configured network
 * client or the OkHttp client passed in. Each route has its own callback class. Both callbacks map
 * results the same way: a non-success status, a transport failure, an unparsable body or a body
 * without data becomes TokenResult.Failed with its own code, and data becomes TokenResult.Success
 * with an absolute expiry time. TokenResponse and TokenData describe the JSON body that Gson
 * parses.
 */
package com.dalveren.app.instagram.newapi

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.AppUrls
import com.dalveren.shopeenetwork.common.NetworkCall
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.social.instagram.auth.TokenFetcher
import com.dalveren.social.instagram.auth.TokenResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class InstagramTokenFetcher : TokenFetcher {

    override fun fetchToken(
        client: OkHttpClient,
        code: String,
        redirectUri: String,
        callback: TokenFetcher.Callback
    ) {
        // HttpUrl.parse returns null for a malformed base URL, which turns the whole chain into
        // null. addQueryParameter percent-encodes code and redirectUri, so raw values can be
        // passed in.
        val urlStr = HttpUrl
            .parse("${AppUrls.mallUrl}/api/v2/authentication/get_instagram_access_token")
            ?.newBuilder()
            ?.addQueryParameter("code", code)
            ?.addQueryParameter("redirect_url", redirectUri)
            ?.build()
            ?.toString()

        if (urlStr != null) {
            // The network data source is looked up from the application's component on every call
            // rather than stored in this class.
            val networkDataSource = ShopeeApplication.get().component.shopeeNetworkDataSource()
            // Falls back to the OkHttp client when the Shopee network client is not available
            val networkClient = if (networkDataSource.isHttpConfigured()) networkDataSource.getHttpClient2() else null
            when {
                networkClient != null -> {
                    // The request carries only the URL; the code and redirect URI travel as its
                    // query parameters.
                    val request = HttpRequest.HttpRequestBuilder().run {
                        setUrl(urlStr)
                        build()
                    }
                    val context = ShopeeApplication.get().shopeeContext

                    with(networkClient) {
                        // The call returned by intercept for the app context is enqueued, and its
                        // outcome arrives asynchronously in TokenApiCallback.
                        intercept(context, request).enqueue(TokenApiCallback(callback))
                    }
                }
                else -> {
                    val request = Request.Builder().url(urlStr).build()
                    // enqueue runs the call off the caller's thread, so TokenHttpCallback, and
                    // therefore callback.result, runs on an OkHttp worker thread.
                    client.newCall(request).enqueue(
                        TokenHttpCallback(callback)
                    )
                }
            }
        }
    }

    /**
     * Adapts the app network client's HttpCallback to TokenFetcher.Callback; every branch below
     * calls callback.result exactly once.
     */
    class TokenApiCallback(
        private val callback: TokenFetcher.Callback
    ) : HttpCallback {

        override fun onSuccess(
            call: NetworkCall<HttpRequest, HttpResponse>,
            response: HttpResponse
        ) {
            // -1 marks a response the client reports as unsuccessful, and the body is not read in
            // that case.
            if (!response.isSuccess) {
                callback.result(
                    TokenResult.Failed(
                        -1,
                        "Api response was unsuccessful"
                    )
                )
                return
            }

            // Any exception thrown while reading or parsing the body becomes failure -4 instead of
            // escaping the callback.
            val tokenResponse: TokenResponse = try {
                Gson().fromJson(
                    response.body?.readString(),
                    TokenResponse::class.java
                )
            } catch (e: Exception) {
                callback.result(
                    TokenResult.Failed(
                        -4,
                        "Exception while parsing response"
                    )
                )
                return
            }

            // A body that parses but has no data object counts as a backend error. The server's
            // code and error_msg are passed on, with -2 and "Unknown error" filling in whichever
            // one is missing.
            when (tokenResponse.data) {
                null -> {
                    callback.result(
                        TokenResult.Failed(
                            tokenResponse.code ?: -2,
                            tokenResponse.error_msg ?: "Unknown error"
                        )
                    )
                }
                else -> {
                    // expires_in is in seconds, so it is converted to milliseconds and added to
                    // the current time; for example, expires_in 3600 gives now plus 3,600,000 ms.
                    callback.result(
                        TokenResult.Success(
                            tokenResponse.data.access_token,
                            tokenResponse.data.token_type,
                            System.currentTimeMillis() + tokenResponse.data.expires_in * 1000
                        )
                    )
                }
            }
        }

        override fun onFailure(
            call: NetworkCall<HttpRequest, HttpResponse>,
            e: IOException
        ) {
            // -3 marks a transport-level failure; the exception message is used when it is
            // present.
            callback.result(
                TokenResult.Failed(
                    -3,
                    e.message ?: "Api call failed"
                )
            )
        }
    }

    /**
     * Applies the same result mapping as TokenApiCallback, for calls made directly through OkHttp.
     */
    class TokenHttpCallback(
        private val callback: TokenFetcher.Callback
    ) :
        Callback {
        override fun onFailure(
            call: Call,
            e: IOException
        ) {
            callback.result(
                TokenResult.Failed(
                    -3,
                    e.message ?: "Api call failed"
                )
            )
        }

        override fun onResponse(
            call: Call,
            response: Response
        ) {
            if (!response.isSuccessful) {
                // Closing the response releases its connection, since the body is not read on this
                // path.
                response.close()
                callback.result(
                    TokenResult.Failed(
                        -1,
                        "Api response was unsuccessful"
                    )
                )
                return
            }

            val tokenResponse: TokenResponse = try {
                // string() reads the whole body and closes it, so the success path needs no
                // separate close.
                Gson().fromJson(
                    response.body()?.string(),
                    TokenResponse::class.java
                )
            } catch (e: Exception) {
                callback.result(
                    TokenResult.Failed(
                        -4,
                        "Exception while parsing response"
                    )
                )
                return
            }

            when (tokenResponse.data) {
                null -> {
                    callback.result(
                        TokenResult.Failed(
                            tokenResponse.code ?: -2,
                            tokenResponse.error_msg ?: "Unknown error"
                        )
                    )
                }
                else -> {
                    callback.result(
                        TokenResult.Success(
                            tokenResponse.data.access_token,
                            tokenResponse.data.token_type,
                            System.currentTimeMillis() + tokenResponse.data.expires_in * 1000
                        )
                    )
                }
            }
        }
    }

    /**
     * Outer JSON envelope; code and error_msg are only used when data is null.
     */
    data class TokenResponse(
        @SerializedName("code") val code: Int?,
        @SerializedName("data") val data: TokenData?,
        @SerializedName("error_msg") val error_msg: String?
    )

    /**
     * Token payload; user_id is parsed but not passed on to TokenResult.
     */
    data class TokenData(
        @SerializedName("user_id") val user_id: String?,
        @SerializedName("access_token") val access_token: String,
        @SerializedName("token_type") val token_type: String,
        @SerializedName("expires_in") val expires_in: Long // seconds
    )
}
