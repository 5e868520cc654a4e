package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.user.ChangeUsernameRequest;
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse;
import com.dalveren.app.network.http.data.user.CheckUsernameRequest;
import com.dalveren.app.network.http.data.user.CheckUsernameResponse;
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenResponse;

import io.reactivex.l;
import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface UserAccountApi {
    /**
     * This method returns l rather than b, unlike the others here. The trailing slash is part of
     * the path string.
     */
    @o("api/v2/user/access_token/get/")
    l<UserAccessTokenResponse> getUserAccessToken(@a UserAccessTokenRequest body);

    @o("api/v2/user/profile/update")
    b<BaseResponse> updateUserProfile(@a UpdateUserProfileRequest body);

    /**
     * The account management paths start with a slash, but the v2 user paths above do not.
     */
    @o("/api/v4/account/management/check_username")
    b<CheckUsernameResponse> checkUsername(@a CheckUsernameRequest body);

    @o("/api/v4/account/management/change_username")
    b<ChangeUsernameResponse> changeUsername(@a ChangeUsernameRequest body);
}
