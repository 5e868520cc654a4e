package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Body of /user/v1/pin/auth/precheck.
 */
public class AuthPreCheckRequest {
    public String scenario;
}
