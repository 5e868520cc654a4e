package com.dalveren.bke.lib.data.user.net.resp;

/** Answer of the device check for biometric sign-in: whether this device may use it. */
public class BiometricsResp {
    public boolean verify;
}
