package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /user/v1/pin/forget/init: device checks.
 */
public class InitForForgettingPInRequest {
    public String shopee_df;
    public String zenbedex_blackbox;
}
