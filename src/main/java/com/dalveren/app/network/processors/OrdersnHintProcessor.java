/*
 * Handles the order-serial hint reply for command 190. The handler collects the positive order ids
 * from the hints and looks them up in the OrderStore. It splits them into ids of orders found
 * locally and ids still missing. Only when none are missing does it pass ORDER_SN_HINT_LOAD with
 * the found ids to registerNetworkCallback; otherwise it builds a GetMultiOrdersRequest for the
 * missing ids and returns without posting.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.network.request.order.GetMultiOrdersRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.protocol.action.OrdersnHint;
import com.dalveren.protocol.action.ResponseOrdersnHint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OrdersnHintProcessor extends BaseProcessor {

	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {
		ResponseOrdersnHint response = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseOrdersnHint.class);
		completeRequest(response.requestid);

		getHandler().handleHints(response);
	}

	private OrdersnHintHandler getHandler() {
		return ShopeeApplication.getInstance().getAppComponent().getOrdersnHintProcessor();
	}

	@Override
	public int getCommandId() {
		return 190;
	}

	public static class OrdersnHintHandler {

		private final NetworkEventBus appComponent;
		private final OrderStore orderStore;

		public OrdersnHintHandler(NetworkEventBus appComponent, OrderStore orderStore) {
			this.appComponent = appComponent;
			this.orderStore = orderStore;
		}
		
		public void handleHints(ResponseOrdersnHint response) {
			List<OrdersnHint> hints = response.hint;
			// A null hint list becomes empty, which leads to an empty lookup and an event with an
			// empty id list.
			if (hints == null) {
				hints = new ArrayList<>();
			}

			List<Long> orderIds = new ArrayList<>();
			for (OrdersnHint ordersnHint: hints) {
				// Only ids above zero are looked up: hints 5, 0 and 9 give [5, 9].
				if (DataMapper.unboxLong(ordersnHint.orderid) > 0) {
					orderIds.add(ordersnHint.orderid);
				}
			}

			List<DBOrderDetail> orders = orderStore.findOrders(orderIds);
			List<Long> orderserverIds = new ArrayList<>();
			for (DBOrderDetail order: orders) {
				if (order != null) {
					orderserverIds.add(order.getOrderId());
					// Boxing with Long.valueOf selects remove(Object), so the matching id is
					// deleted instead of an element at an index. For example, hints 5 and 9 with
					// only 5 stored leave [9] missing.
					orderIds.remove(Long.valueOf(order.getOrderId()));
				}
			}

			// Orders missing locally are fetched first
			if (orderIds.size() > 0) {
				GetMultiOrdersRequest request = new GetMultiOrdersRequest();
				request.setOrderIds(orderIds);
                return;
			}
			appComponent.registerNetworkCallback("ORDER_SN_HINT_LOAD", new EventBusEvent(orderserverIds));
		}
	}
}
