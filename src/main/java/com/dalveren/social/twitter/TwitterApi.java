/*
 * Retrofit interface for a backend's Twitter authentication flow: request a token, exchange it for
 * an access token, post a tweet, and invalidate the token. Each call is a POST with a relative
 * path whose reply is wrapped in BaseResponse.
 */
package com.dalveren.social.twitter;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TwitterApi {

    @POST("api/v2/authentication/twitter/access_token")
    Call<BaseResponse<AccessTokenData>> exchangeToken(@Body OAuthData accessTokenData);

    /**
     * Sends no request body, and the reply payload is left untyped.
     */
    @POST("api/v2/authentication/twitter/invalidate_access_token")
    Call<BaseResponse<Object>> invalidateToken();

    @POST("api/v2/authentication/twitter/request_token")
    Call<BaseResponse<RequestTokenData>> requestToken(@Body RequestTokenBody body);

    @POST("api/v2/authentication/twitter/post_tweet")
    Call<BaseResponse<JsonObject>> postTweet(@Body TweetRequest tweetRequest);
}
