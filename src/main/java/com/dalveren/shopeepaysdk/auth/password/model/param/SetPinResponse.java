package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Answer of /user/v1/pin/set. Success is told by the gateway's result code; its data carries nothing the
 * SDK reads.
 */
public class SetPinResponse {
}
