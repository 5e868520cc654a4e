/*
 * Minimal response carrying a numeric status code and a message.
 */
package com.dalveren.bke.biz.auth.videoauth.data.response;

public class BaseVideoResp {
    public int code;
    public String msg;
}
