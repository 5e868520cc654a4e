package com.dalveren.bke.biz.auth.videoauth.data.params;

/**
 * Body of {@code /ekyc/v2/event/push}: an event of the video call room at a true-time instant.
 */
public class VideoEventParam {
    public int eventType;
    public long eventTime;
    public Data data;

    public static class Data {
        public String roomId;
    }
}
