/*
 * Processes the reply to command 7, a shop info update. The parsed ResponseCommon first completes
 * its request. A zero error code then sends UPDATE_SHOP_INFO on the network bus, and any other
 * code sends UPDATE_SHOP_INFO_ERROR carrying the code, the message and the raw response. A failed
 * request sends the same error event with code -100.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class UpdateShopInfoProcessor extends BaseProcessor {
	
	/**
	 * 回复结果，是否更新成功
	 */
	private boolean isSuccess(ResponseCommon responseCommon) {
		int errCode = responseCommon.errcode.intValue();
		boolean isSuccess = (errCode == 0);
		if (!isSuccess) {
			postError(responseCommon);
		}
		return isSuccess;
	}


	/**
	 * 发送更新店铺信息错误事件
	 */
	private void postError(ResponseCommon responseCommon) {
		EventBus.sendEvent("UPDATE_SHOP_INFO_ERROR", new EventBusEvent(
						new ResponseCommonData(
								responseCommon.errcode.intValue(),
								responseCommon.err_message,
								responseCommon
						)
		), EventBus.BusType.NETWORK_BUS);
	}

	/**
	 * 回复结果，更新成功
	 */
	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {

		ResponseCommon responseCommon = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseCommon.class);
		// Completion comes before the error check, so failed updates also finish their request.
		completeRequest(responseCommon.requestid);
		if (!isSuccess(responseCommon)) {
			return;
		}

		EventBus.sendEvent("UPDATE_SHOP_INFO", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void onRequestFailed(String requestId) {
		ResponseCommon.Builder resBuilder = new ResponseCommon.Builder();
		// Only the error code is set; the request id and message are left unset in the synthetic
		// response.
		resBuilder.errcode = -100;
		ResponseCommon res = resBuilder.build();
		postError(res);
	}
	
	@Override
	public int getCommandId() {
		return 7;
	}

}
