/*
 * Video-call response body with channel, token and queue-wait fields. It also declares three
 * numeric error-code constants, named for an invalid application ID, out-of-hours use and an
 * invalid application.
 */
package com.dalveren.bke.biz.auth.videoauth.data.response;

public class AgoraVideoCallResp {
    public String channelId;
    public String token;
    public String url;
    public int popUpDurationMinute;
    public int remainingWaitingMinute;
    public int popUpIntervalMinute;
    public int queueSize;
    public String pendingPickUpDurationMinute;
    public int estimatedWaitTimeMinute;

    //applicationId非法
    public static final int CODE_APPLICATION_ID_INVALID = 4051002;

    //用户未在营业时间
    public static final int CODE_OUT_HOURS = 4051010;

    //application非法
    public static final int CODE_APPLICATION_INVALID = 4051004;
}
