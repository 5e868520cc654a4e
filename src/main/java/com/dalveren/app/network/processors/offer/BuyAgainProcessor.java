/*
 * Handles the response to a buy-again request, command id 104. onResponse parses a ResponseCommon,
 * marks the request complete, and posts "ORDER_UPDATE_ERROR" for a non-zero errcode. On success it
 * finds the originating CartBuyAgainRequest in TransientCache and compares the stored order's item
 * count with the returned count. A transport failure posts the same error event with errcode -100.
 */
package com.dalveren.app.network.processors.offer;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.order.CartBuyAgainRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class BuyAgainProcessor extends BaseProcessor {

	@Override
	public int getCommandId() {
		return 104;
	}

	private boolean checkResponse(ResponseCommon res) {
		boolean success = res.errcode == 0;
		if (!success) {
			postOrderUpdateError(res);
		}
		return success;
	}

	private void postOrderUpdateError(ResponseCommon res) {
		EventBus.post("ORDER_UPDATE_ERROR",
				new EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)),
				EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void onResponse(byte[] content, int contentLength) throws IOException {
		ResponseCommon res = NetworkRegister.protoParser.parseFrom(content, 0, contentLength, ResponseCommon.class);
		// The request is completed before the error check, so failed responses also finish it.
		completeRequest(res.requestid);
		if (!checkResponse(res)) {
			return;
		}

		OrderStore orderStore = new OrderStore();

		// removeRequest takes the entry out of the cache, so a repeated response with the same id
		// finds nothing and returns without posting.
		CartBuyAgainRequest request = (CartBuyAgainRequest) TransientCache.getInstance()
				.removeRequest(res.requestid);
		if (request == null) {
			return;
		}

		DBOrderDetail order = orderStore.getOrderDetail(request.getOrderId());
		// A stored order with 3 items and a res.count of 3 gives isValid true, so the event
		// carries false. A res.count of 2 makes it carry true. A missing stored order counts as
		// valid.
		boolean isValid = order == null || order.getItemCount() == res.count;

		// true when the stored order count differs from the returned count
		EventBus
				.post("ORDER_BUY_AGAIN_SUCCESS", new EventBusEvent(!isValid), EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void onRequestFailed(String debugMessage) {
		// The ResponseCommon is built locally so that failures reach listeners through the same
		// error event as server errors.
		ResponseCommon res = new ResponseCommon.Builder().errcode(-100).build();
		postOrderUpdateError(res);
	}

}
