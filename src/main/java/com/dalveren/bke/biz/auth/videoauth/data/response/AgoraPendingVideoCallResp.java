package com.dalveren.bke.biz.auth.videoauth.data.response;

/**
 * Answer to {@code /ekyc/v1/pending-video-call}: the application that still has a call and the
 * call to rejoin (channel, token, url); no channel means nothing is pending.
 */
public class AgoraPendingVideoCallResp {
    public String applicationId;
    public VideoStatus videoStatus;

    public static class VideoStatus {
        public String channelId;
        public String token;
        public String url;
    }
}
