package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /user/v1/pin/change/precheck: device checks.
 */
public class ChangePinPreCheckRequest {
    public String zenbedex_blackbox;
    public String shopee_df;
}
