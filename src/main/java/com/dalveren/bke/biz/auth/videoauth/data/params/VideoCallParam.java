package com.dalveren.bke.biz.auth.videoauth.data.params;

/**
 * Body of the video-call queue requests (enqueue, dequeue): the KYC application and, on enqueue,
 * the device fingerprint.
 */
public class VideoCallParam {
    public String applicationId;
    public RdVerifyInfo rdVerifyInfo;

    public static class RdVerifyInfo {
        public String deviceFingerprint;
    }
}
