package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /user/v1/pin/change: the new PIN (encrypted), authorised by the secure token.
 */
public class ChangePinRequest {
    public String auth_code;
    public String new_pin;
    public String zenbedex_blackbox;
    public String shopee_df;
}
