/*
 * Processes the reply to command 38, a password check. The parsed ResponseCommon first completes
 * its pending request. A zero error code then sends CHECK_PASSWORD_SUCCESS on the network bus, and
 * any other code sends CHECK_PASSWORD_FAIL carrying the code, the message and the raw response. A
 * failed request is reported through the same fail event with error code -100.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class CheckPasswordProcessor extends BaseProcessor {
	
	/**
	 * 回复结果，是否正确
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
	 * 发送检查密码错误事件
	 */
	private void postError(ResponseCommon responseCommon) {
		EventBus.sendEvent("CHECK_PASSWORD_FAIL", new EventBusEvent(
				new ResponseCommonData(
						responseCommon.errcode.intValue(),
						responseCommon.err_message,
						responseCommon
				)
		), EventBus.BusType.NETWORK_BUS);
	}

	/**
	 * Handle the response data
	 */
	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {

		ResponseCommon responseCommon = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseCommon.class);
		// Completion happens before the error check, so the request is finished on success and on
		// failure alike.
		completeRequest(responseCommon.requestid);
		if (!isSuccess(responseCommon)) {
			return;
		}

		EventBus.sendEvent("CHECK_PASSWORD_SUCCESS", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void onRequestFailed(String requestId) {
		ResponseCommon.Builder resBuilder = new ResponseCommon.Builder();
		// The synthetic response sets only the error code; its request id and message stay unset
		// in the builder.
		resBuilder.errcode = -100;
		ResponseCommon res = resBuilder.build();
		postError(res);
	}
	
	@Override
	public int getCommandId() {
		return 38;
	}

}
