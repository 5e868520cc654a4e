/*
 * Typed result for setting a conversation status, carrying only BaseResponse fields.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

import com.dalveren.app.network.http.data.BaseResponse;

public final class SetConversationStatusResponse extends BaseResponse {
}
