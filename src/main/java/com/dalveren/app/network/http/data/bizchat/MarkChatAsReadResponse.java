package com.dalveren.app.network.http.data.bizchat;

import com.dalveren.app.network.http.data.BaseResponse;

/**
 * The result of marking a conversation read: the error fields of BaseResponse.
 */
public class MarkChatAsReadResponse extends BaseResponse {
}
