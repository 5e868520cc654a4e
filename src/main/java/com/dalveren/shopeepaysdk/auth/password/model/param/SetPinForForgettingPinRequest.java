package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /user/v1/pin/forget/set: the new encrypted PIN for a verified forget request.
 */
public class SetPinForForgettingPinRequest {
    public String request_id;
    public String new_pin;
}
