package com.dalveren.bke.lib.data.user.net.param;

/**
 * Body of the dynamic-config requests: country, environment type, app id, the device id (the
 * fingerprint id or the security data) and the CRC32 of the Android id.
 */
public class ConfigParam {
    public String country;
    public int env;
    public String appId;
    public String deviceId;
    public long deviceHash;
}
