/*
 * Typed result for setting the distribution status, carrying only BaseResponse fields.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

import com.dalveren.app.network.http.data.BaseResponse;

public final class SetDistributionStatusResponse extends BaseResponse {
}
