/*
 * Holds the login_token value read from a login-token response.
 */
package com.dalveren.bke.biz.auth.videoauth.data.response;

import com.google.gson.annotations.SerializedName;

public class AuthVideoLoginTokenResp {

    @SerializedName("login_token")
    public String login_token;

}
