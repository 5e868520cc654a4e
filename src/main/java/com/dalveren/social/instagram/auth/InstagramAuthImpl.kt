/*
 * Drives an OAuth authorization-code login against Instagram and keeps the resulting token per
 * userId in a TokenStore. connect hands the authorize URL to the AuthRedirector under request code
 * 1392. The caller must forward its onActivityResult here, which passes a returned code to the
 * TokenFetcher; the fetcher's callback saves the token and reports to the AuthListener on the main
 * thread. isConnected, getAccessToken and disconnect read or clear the stored token. renewToken
 * refreshes a stored long-lived token through the Graph API once the token is past the midpoint of
 * its validity window.
 */
package com.dalveren.social.instagram.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.google.gson.Gson
import com.dalveren.social.instagram.InstagramHttp
import com.dalveren.social.instagram.api.InstagramAPI
import okhttp3.OkHttpClient
import java.util.Date

//implementation of the Instagram Auth
class InstagramAuthImpl(
    context: Context,
    private val httpClient: OkHttpClient,
    appId: String,
    private val redirectUrl: String,
    private val authRedirector: AuthRedirector,
    private val tokenFetcher: TokenFetcher,
    internal val userId: Int
) : InstagramAuth {
    /**
     * Query values are inserted without encoding, so redirectUrl appears in the URL exactly as
     * given.
     */
    private val authUrl: String = "https://api.instagram.com/oauth/authorize" +
            "?client_id=$appId" +
            "&redirect_uri=$redirectUrl" +
            "&scope=user_profile,user_media" +
            "&response_type=code"

    /**
     * Null until setAuthListener is called; every notification goes through a safe call, so events
     * that arrive with no listener are dropped.
     */
    private var authListener: InstagramAuth.AuthListener? = null

    override fun getAuthUrl(): String = authUrl

    /**
     * Created on first access, so the Context is first used when a token is read or written.
     */
    internal val tokenStore: TokenStore by lazy { TokenStore(context) }

    /**
     * Bound to the main looper so results from the token fetch reach the listener on the UI
     * thread, whichever thread the fetcher calls back on.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * The token is saved before the listener is posted, so a listener that calls isConnected or
     * getAccessToken in onSuccess sees the new token.
     */
    private val tokenFetcherCallback = object : TokenFetcher.Callback {
        override fun result(tokenResult: TokenResult) {
            when (tokenResult) {
                is TokenResult.Success -> {
                    tokenStore.save(
                        userId,
                        AccessToken(
                            userId = userId,
                            accessToken = tokenResult.accessToken,
                            expiresAt = tokenResult.expiryTimeMillis
                        )
                    )
                    handler.post {
                        authListener?.onSuccess(tokenResult.accessToken)
                    }
                }
                is TokenResult.Failed -> {
                    handler.post {
                        authListener?.onError(tokenResult.code, tokenResult.msg)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a stored token is unexpired; otherwise the Context must be an Activity or
     * the cast throws. The request code 1392 must match the one checked in onActivityResult.
     */
    override fun connect(activity: Context) {
        if (!isConnected()) {
            authRedirector.redirectToAuthPage(activity as Activity, 1392, authUrl)
        }
    }

    override fun disconnect() {
        // Clearing the stored token first makes isConnected false at once, even when there are no
        // cookies to clear below.
        tokenStore.save(userId, null)
        val cookieManager = CookieManager.getInstance()

        val cookies = cookieManager.getCookie("https://www.instagram.com")
        if (!TextUtils.isEmpty(cookies)) {
            // Each pair is rewritten with an empty value under the same name, e.g. "sessionid=abc;
            // csrftoken=xyz" produces "sessionid=;" and "csrftoken=;".
            val splits = cookies.split(";")
            for (cookie in splits) {
                val splitCookie = cookie.split("=")
                cookieManager.setCookie("https://www.instagram.com",
                    "${splitCookie[0].trim { it <= ' ' }}=;"
                )
            }
            // flush persists the cookie changes on API 21 and later; older releases use
            // CookieSyncManager instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        }

    }

    override fun getAccessToken(): String? = tokenStore.load(userId)?.accessToken
    override fun isConnected(): Boolean {
        val accessToken = tokenStore.load(userId)
        // A token counts as connected only while the current time is strictly before expiresAt;
        // one expiring exactly now counts as disconnected.
        return accessToken != null && Date(System.currentTimeMillis())
            .before(Date(accessToken.expiresAt))
    }

    //called on the onActivityResult callback made by the Activity Caller
    //fetches the token upon resultCode == OK; the callback then updates the tokenStore.
    //calls the AuthListener onError callback if auth failed, onCancel if it was cancelled
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results with any other request code are ignored, so the host Activity can forward all of
        // its results here.
        if (requestCode == 1392) {
            val code = intent?.getStringExtra("code")

            // A token fetch starts only when the result is OK and carries a code extra, as
            // InstagramWebViewClient sets it.
            if (resultCode == Activity.RESULT_OK && code != null) {
                tokenFetcher.fetchToken(
                    httpClient,
                    code,
                    redirectUrl,
                    tokenFetcherCallback
                )
            } else if (resultCode == InstagramAuth.RESULT_ERROR) {
                // Unlike the fetch path, this call and onCancel reach the listener directly on the
                // calling thread. The message is the first non-null extra among error,
                // error_reason and error_description, else "Unknown Error".
                authListener?.onError(
                    -1,
                    intent?.getStringExtra("error") ?: intent?.getStringExtra("error_reason")
                    ?: intent?.getStringExtra("error_description")
                    ?: "Unknown Error"
                )
            } else if (resultCode == Activity.RESULT_CANCELED) {
                authListener?.onCancel()
            }
        }
    }

    /**
     * Every outcome goes to tokenListener: 1000 to 1003 for local checks, the server's code for an
     * error body, and -1 for parse or network failures. Calls made from the HTTP callbacks are not
     * posted to the main handler.
     */
    override fun renewToken(tokenListener: InstagramAuth.TokenListener) {
        val oldToken = tokenStore.load(userId)
        if (oldToken != null) {
            val tokenExpiryMillis = oldToken.expiresAt
            // validFrom marks the start of the validity window that the half-life check below
            // measures from.
            val toleranceMillis = oldToken.validFrom
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis > tokenExpiryMillis) {
                tokenListener.onError(1000,
                    "The long lived token has expired."
                )

            } else if (currentTimeMillis < toleranceMillis) {
                tokenListener.onError(
                    1002,
                    "The long lived token's validity has not started yet."
                )

            } else if (tokenExpiryMillis - currentTimeMillis > currentTimeMillis - toleranceMillis) {
                // Refresh is refused while more time remains than has passed since validFrom. With
                // validFrom 0 and expiresAt 100, now 40 gives 60 > 40 and so 1003; at now 60, 40 >
                // 60 is false and the refresh below runs.
                tokenListener.onError(
                    1003,
                    "The long lived token is still has more than " +
                            "it's half life ahead."
                )

            } else {
                // The old token and grant_type=ig_refresh_token are sent as query parameters of a
                // GET request.
                InstagramHttp.enqueueGet(
                    httpClient,
                    "https://graph.instagram.com/refresh_access_token",
                    {
                        addQueryParameter("access_token", oldToken.accessToken)
                        addQueryParameter("grant_type", "ig_refresh_token")
                    },
                    { response ->
                        try {
                            val refreshTokenResponse =
                                if (response.isSuccessful) {
                                    Gson().fromJson(
                                        response.body()?.string(),
                                        InstagramAPI.RefreshTokenResponse::class.java
                                    )
                                } else {
                                    // A non-2xx body is parsed as an ErrorResponse and its code
                                    // and message are forwarded; returning null skips the save
                                    // below. An empty or unparseable body ends in the catch with
                                    // code -1.
                                    val error = Gson().fromJson(
                                        response.body()?.string(),
                                        InstagramAPI.ErrorResponse::class.java
                                    )
                                    tokenListener.onError(error.error.code, error.error.message)
                                    null
                                }
                            refreshTokenResponse?.let {
                                // expiresIn is in seconds: 3600 gives expiresAt = now + 3,600,000
                                // ms. The new token replaces the old one before onSuccess is
                                // called.
                                tokenStore.save(
                                    userId, AccessToken(
                                        userId = userId,
                                        accessToken = it.accessToken,
                                        expiresAt = System.currentTimeMillis() +
                                                (it.expiresIn * 1000)
                                    )
                                )
                                tokenListener.onSuccess(it.accessToken)
                            }
                        } catch (e: Exception) {
                            tokenListener.onError(
                                -1,
                                e.message ?: "Unknown Error"
                            )
                        }

                    },
                    { e ->
                        tokenListener.onError(-1, e.message ?: "Unknown Error")
                    }
                )
            }
        } else {
            // Reached whenever nothing is stored for userId, including after disconnect.
            tokenListener.onError(
                1001,
                "The long lived token does not exist."
            )
        }
    }

    /**
     * Passing null removes the listener; only one listener is held at a time.
     */
    override fun setAuthListener(authListener: InstagramAuth.AuthListener?) {
        this.authListener = authListener
    }
}
