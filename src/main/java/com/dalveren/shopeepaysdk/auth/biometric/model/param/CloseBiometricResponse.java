package com.dalveren.shopeepaysdk.auth.biometric.model.param;

/**
 * Answer of /user/v1/bio/close. Success is told by the gateway's result code; its data carries nothing the
 * SDK reads.
 */
public class CloseBiometricResponse {
}
