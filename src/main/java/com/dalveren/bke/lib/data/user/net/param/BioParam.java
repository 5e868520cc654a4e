package com.dalveren.bke.lib.data.user.net.param;

/**
 * Body of the biometric requests (open, bind, device check): the phone, the biometric kind
 * ("TOUCH_ID") and, to bind, the device's public key for biometric sign-in.
 */
public class BioParam extends BaseRequestParam {
    public String phone;
    public String cyCode;
    public ParamInfo paramInfo = new ParamInfo();

    public static class ParamInfo {
        public String bioType;
        public String publicKey;
    }
}
