package com.dalveren.app.network.http.data.user;

import com.dalveren.app.network.http.data.BaseResponse;

/**
 * The result of a username change: the error fields of BaseResponse.
 */
public class ChangeUsernameResponse extends BaseResponse {
}
