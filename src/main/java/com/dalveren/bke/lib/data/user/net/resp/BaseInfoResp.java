package com.dalveren.bke.lib.data.user.net.resp;

/**
 * The bank user service's common answer: where the flow stands (scene, step, transaction id), the
 * session tokens once signed in, the one-time PIN and password tags, and what the risk check adds
 * (rdExtraInfo) or the flow asks next (subInfo).
 */
public class BaseInfoResp {
    public String scene;
    public String step;
    public String tranId;
    public String token;
    public String refreshToken;
    public String phone;
    public int otPin;
    public int otPwd;
    /** 1 when the sign-in is on a new device. */
    public int newD;
    public RdExtraInfo rdExtraInfo;
    public SubInfo subInfo;

    public static class RdExtraInfo {
        public String phone;
        public String email;
        public String deviceFingerprint;
        public String pan;
        public String baseAcctNo;
        public String seed;
        public int remainTimes;
        public boolean onboarded;
    }

    public static class SubInfo {
        public String requestKey;
        public String birthday;
    }
}
