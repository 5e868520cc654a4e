/*
 * Declares user account endpoints: an access-token request as an RxJava Observable, plus three
 * Calls for profile update, username check and username change.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.user.ChangeUsernameRequest;
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse;
import com.dalveren.app.network.http.data.user.CheckUsernameRequest;
import com.dalveren.app.network.http.data.user.CheckUsernameResponse;
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenResponse;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserAccountApi {
    /**
     * Without a leading slash, this path resolves relative to the base URL's path, and its
     * trailing slash is kept in the request path. The request goes out when the Observable is
     * subscribed.
     */
    @POST("api/v2/user/access_token/get/")
    Observable<UserAccessTokenResponse> getUserAccessToken(@Body UserAccessTokenRequest body);

    /**
     * This v2 path is also relative to the base URL and returns only the shared BaseResponse.
     */
    @POST("api/v2/user/profile/update")
    Call<BaseResponse> updateUserProfile(@Body UpdateUserProfileRequest body);

    /**
     * The leading slash resolves the two username paths from the host root instead.
     */
    @POST("/api/v4/account/management/check_username")
    Call<CheckUsernameResponse> checkUsername(@Body CheckUsernameRequest body);

    @POST("/api/v4/account/management/change_username")
    Call<ChangeUsernameResponse> changeUsername(@Body ChangeUsernameRequest body);
}
