package com.dalveren.bke.biz.auth.videoauth.data.response;

/**
 * Answer to leaving the video-call queue: the result code and its message.
 */
public class AgoraDequeueResp {
    public int code;
    public String msg;
}
