/*
 * Runs a three-legged OAuth sign-in for Twitter through the TwitterApi service built from the
 * injected Retrofit, then posts tweets with the resulting token. requestToken fetches a request
 * token and hands the authorize URL to AuthRedirector. The host must then forward its activity
 * result to onActivityResult, which pulls oauth_token and oauth_verifier from the returned URL and
 * exchanges them for an access token. That token is saved in SharedPreferences, where isAuthed,
 * getTokenData and shareTweet read it back. The listener given to requestToken is kept in a field
 * that every later callback of the flow reports to.
 */
package com.dalveren.social.twitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class TwitterClient(context: Context,
    private val pref: SharedPreferences,
    private val retrofit: Retrofit,
    private val authRedirector: AuthRedirector
) {

    /**
     * Receives the outcome of the sign-in flow; the failure message is null when the caught
     * exception carried none.
     */
    interface AuthListener {
        fun onTwitterConnected(tokenData: AccessTokenData)
        fun onTwitterFailed(message: String?)
    }

    private val twitterApi = retrofit.create(TwitterApi::class.java)

    /**
     * Set only by requestToken, so failures reported before that call are dropped.
     */
    private var authListener: AuthListener? = null

    /**
     * True when both token keys are present, whatever their values; user id and screen name are
     * not checked.
     */
    val isAuthed: Boolean
        get() = pref.contains(ACCESS_TOKEN_KEY) && pref.contains(ACCESS_TOKEN_SECRET_KEY)

    /**
     * Clears every key in pref, not only the four below, then fires the API call with empty
     * callbacks, so its result and any error are ignored.
     */
    fun invalidateToken() {
        pref.edit().run {
            clear()
            apply()
        }
        twitterApi.invalidateToken().enqueue(object : Callback<BaseResponse<Any>> {
            override fun onResponse(call: Call<BaseResponse<Any>>, response: Response<BaseResponse<Any>>) {}
            override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {}
        })
    }

    /**
     * Reads the values stored by saveTwitterData; keys that are missing fall back to the defaults
     * given here.
     */
    fun getTokenData(): AccessTokenData {
        return AccessTokenData(
            oauthToken = pref.getString(ACCESS_TOKEN_KEY, ""),
            oauthTokenSecret = pref.getString(ACCESS_TOKEN_SECRET_KEY, ""),
            userId = pref.getLong(USER_ID, 0L),
            screenName = pref.getString(SCREEN_NAME, "")
        )
    }

    /**
     * Ignores results for other request codes. A "result" extra whose query is
     * oauth_token=a&oauth_verifier=b leads to exchangeToken("a", "b"); a missing parameter throws
     * and is turned into onTwitterFailed by the catch below.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQ_CODE) {
            if (intent != null) {
                try {
                    val result = intent.getStringExtra("result")
                    val uri = Uri.parse(result)
                    val oauthToken = uri.getQueryParameter("oauth_token")
                        ?: throw IllegalArgumentException("OAuth Token is empty")
                    val oauthVerifier = uri.getQueryParameter("oauth_verifier")
                        ?: throw IllegalArgumentException("OAuth Verifier is empty")
                    exchangeToken(oauthToken, oauthVerifier)
                } catch (ex: Exception) {
                    authListener?.onTwitterFailed(ex.message)
                }
            } else {
                authListener?.onTwitterFailed("onActivityResult: Cannot get OAuth Token from Web Login")
            }
        }
    }

    /**
     * Reads the stored token on each call and sends imageHash as institutionId; callbacks are
     * optional and run from the Retrofit callback.
     */
    fun shareTweet(tweet: String, imageHash: String, onSuccess: (() -> Unit)?, onFail: ((String)->Unit)?) {

        val request = TweetRequest(
            institutionId = imageHash,
            tweetMessage = tweet,
            oauthToken = pref.getString(ACCESS_TOKEN_KEY, ""),
            oauthTokenSecret = pref.getString(ACCESS_TOKEN_SECRET_KEY, "")
        )
        twitterApi.postTweet(request).enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                // A null body fails too, since null != 0; onFail then gets the server errorMsg or
                // an empty string.
                if (!response.isSuccessful || response.body()?.error != 0 ) {
                    onFail?.invoke(response.body()?.errorMsg ?: "")
                    return
                }
                onSuccess?.invoke()
            }
            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
                onFail?.invoke(t.message ?: "")
            }
        })
    }

    /**
     * Storing the listener first lets the exchange callbacks, which run after the browser round
     * trip, reach it; a later call replaces it.
     */
    fun requestToken(activity: Activity, authListener: AuthListener?) {
        this.authListener = authListener
        val body = RequestTokenBody(callBackUrl = "")
        twitterApi.requestToken(body).enqueue(object : Callback<BaseResponse<RequestTokenData>> {
            override fun onResponse(
                call: Call<BaseResponse<RequestTokenData>>,
                response: Response<BaseResponse<RequestTokenData>>
            ) {
                // Redirects only when a body exists and the HTTP call succeeded; every other
                // response falls through to the failure report below.
                response.body()?.let {
                    if (response.isSuccessful) {
                        val authUrl = "$TWITTER_AUTH_URL?oauth_token=${it.data?.oauthToken}"
                        authRedirector.redirectToAuthPage(activity, REQ_CODE, authUrl)
                        return
                    }
                }
                authListener?.onTwitterFailed("requestToken: " + (response.body()?.errorMsg ?: "Failed to redirect to authPage, $response"))
            }
            override fun onFailure(call: Call<BaseResponse<RequestTokenData>>, t: Throwable) {
                authListener?.onTwitterFailed("requestToken: " + t.message)
            }
        })
    }

    /**
     * Second leg of the flow: data is saved before the listener runs, and apply() updates the
     * in-memory preferences at once, so isAuthed already reads true inside onTwitterConnected.
     */
    private fun exchangeToken(oauthToken: String, oauthVerifier: String) {
        val body = OAuthData(oauthToken = oauthToken, oauthVerifier = oauthVerifier)
        twitterApi.exchangeToken(body).enqueue(object : Callback<BaseResponse<AccessTokenData>> {
            override fun onResponse(
                call: Call<BaseResponse<AccessTokenData>>,
                response: Response<BaseResponse<AccessTokenData>>
            ) {
                val responseBody = response.body()?.data
                if (response.isSuccessful && responseBody != null) {
                    saveTwitterData(responseBody)
                    authListener?.onTwitterConnected(responseBody)
                } else {
                    authListener?.onTwitterFailed("exchangeToken : ${response.message()}\n${response.body()}")
                }
            }
            override fun onFailure(call: Call<BaseResponse<AccessTokenData>>, t: Throwable) {
                authListener?.onTwitterFailed("exchangeToken : ${t.message}")
            }
        })
    }

    private fun saveTwitterData(data: AccessTokenData) {
        pref.edit().apply {
            putString(ACCESS_TOKEN_KEY, data.oauthToken)
            putString(ACCESS_TOKEN_SECRET_KEY, data.oauthTokenSecret)
            putString(SCREEN_NAME, data.screenName)
            // A null user id is stored as 0.
            putLong(USER_ID, data.userId ?: 0L)
            apply()
        }
    }

    companion object {
        private const val TWITTER_AUTH_URL = "https://api.twitter.com/oauth/authorize"
        /**
         * Must be the same code passed to redirectToAuthPage, or onActivityResult ignores the
         * result.
         */
        private const val REQ_CODE = 126788

        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val ACCESS_TOKEN_SECRET_KEY = "access_token_secret"
        private const val USER_ID = "user_id"
        private const val SCREEN_NAME = "screen_name"
    }
}
