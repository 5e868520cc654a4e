/*
 * Queue-status response body read by Gson into public fields, plus two numeric error codes
 * declared as constants.
 */
package com.dalveren.bke.biz.auth.videoauth.data.response;

public class AgoraQueueStatusResp {
    public static final int CODE_USER_NOT_ACTIVE = 4051018;
    //等待超时
    public static final int CODE_WAIT_TIME_OUT = 4051019;
    public String channelId;
    public String token;
    public String url;
    public int popUpDurationMinute;
    public int remainingWaitingMinute;
    public int popUpIntervalMinute;
    public int estimatedWaitTimeMinute;//排队等待时间
    public boolean makeAppointment;
    public int queueSize;
    /**
     * Unlike the other minute fields, this one is a String.
     */
    public String pendingPickUpDurationMinute;
    public int durationOfWaitingMinute;


}
