package com.dalveren.social.twitter;

import com.google.gson.m;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface TwitterApi {

    @o("api/v2/authentication/twitter/access_token")
    b<BaseResponse<AccessTokenData>> exchangeToken(@a OAuthData accessTokenData);

    @o("api/v2/authentication/twitter/invalidate_access_token")
    b<BaseResponse<Object>> invalidateToken();

    @o("api/v2/authentication/twitter/request_token")
    b<BaseResponse<RequestTokenData>> requestToken(@a RequestTokenBody body);

    @o("api/v2/authentication/twitter/post_tweet")
    b<BaseResponse<m>> postTweet(@a TweetRequest tweetRequest);
}
