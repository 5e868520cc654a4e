package com.dalveren.shopeepaysdk.auth.biometric.model.param;

/**
 * Body of /user/v1/bio/open: the secure token of the PIN check and the public key of the
 * device key pair.
 */
public class OpenBiometricRequest {
    public String auth_code;
    public String public_key;
}
