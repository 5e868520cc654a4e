package com.dalveren.bke.biz.auth.videoauth.data.message;

/**
 * One long-polling field of the video call scene: what the agent did ({@code addFrame},
 * {@code removeFrame}, {@code userScreenshot}) and when, in server milliseconds.
 */
public class LongPollingMessage {
    public String actionType;
    public long operateTime;
}
