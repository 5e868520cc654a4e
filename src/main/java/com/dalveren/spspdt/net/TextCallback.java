package com.dalveren.spspdt.net;

/**
 * Simple text callback interface for HTTP responses.
 * HTTP响应的简单文本回调接口。
 */
public interface TextCallback {
    
    /**
     * 当HTTP请求成功时调用。
     * Called when HTTP request is successful.
     * 
     * @param data 响应数据内容 / Response data content
     */
    void onSuccess(String data);
    
    /**
     * 当HTTP请求失败时调用。
     * Called when HTTP request fails.
     * 
     * @param code 错误代码 / Error code
     * @param error 错误描述 / Error description
     */
    void onFailure(int code, String error);
}
