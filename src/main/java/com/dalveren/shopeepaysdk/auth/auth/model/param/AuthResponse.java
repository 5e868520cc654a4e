package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Answer of /user/v1/pin/auth: the secure token of a passed check.
 */
public class AuthResponse {
    public String auth_code;
}
