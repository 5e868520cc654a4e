package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Body of /user/v1/pin/auth. auth_method 1 is the PIN (auth_key the encrypted PIN), 2 biometrics
 * (auth_key the access key, timestamp its creation time).
 */
public class AuthRequest {
    public String scenario;
    public int auth_method;
    public String auth_key;
    public long timestamp;
}
