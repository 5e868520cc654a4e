package com.dalveren.social.twitter

import com.google.gson.annotations.SerializedName

/** The app server's answer around every Twitter call: error 0 means success. */
data class BaseResponse<T>(
    @SerializedName("error") val error: Int?,
    @SerializedName("error_msg") val errorMsg: String?,
    @SerializedName("data") val data: T?
)

data class RequestTokenBody(@SerializedName("callback_url") val callBackUrl: String)

data class RequestTokenData(@SerializedName("oauth_token") val oauthToken: String?)

data class OAuthData(
    @SerializedName("oauth_token") val oauthToken: String,
    @SerializedName("oauth_verifier") val oauthVerifier: String
)

data class AccessTokenData(
    @SerializedName("oauth_token") val oauthToken: String?,
    @SerializedName("oauth_token_secret") val oauthTokenSecret: String?,
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("screen_name") val screenName: String?
)

data class TweetRequest(
    @SerializedName("institution_id") val institutionId: String,
    @SerializedName("tweet_message") val tweetMessage: String,
    @SerializedName("oauth_token") val oauthToken: String?,
    @SerializedName("oauth_token_secret") val oauthTokenSecret: String?
)
