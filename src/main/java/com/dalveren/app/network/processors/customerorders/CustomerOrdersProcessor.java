package com.dalveren.app.network.processors.customerorders;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.GetCustomOrdersRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.shop.Order;
import com.dalveren.protocol.action.ResponseOrderList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles command 32, a page of one customer's orders (GetCustomOrders) as an order list: the
 * orders are stored as command 11's are, their ids kept under the customer in the customer order
 * id store (the first page replaces the list), and CUSTOMER_ORDERS_SAVED posted with the
 * customer's user id.
 */
public class CustomerOrdersProcessor extends BaseProcessor {

    public static final String CUSTOMER_ORDERS_SAVED = "CUSTOMER_ORDERS_SAVED";

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseOrderList response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseOrderList.class);
        NetworkRequest request = getRequest(response.requestid);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0 || !(request instanceof GetCustomOrdersRequest)) {
            return;
        }
        UserComponent component = ShopeeApplication.get().getComponent();
        component.orderListProcessor().handleOrderList(request, response);
        List<Long> ids = new ArrayList<>();
        if (response.order != null) {
            for (Order order : response.order) {
                // status 0 orders are removed from the store, not listed
                if (DataMapper.unboxInt(order.status) != 0) {
                    ids.add(order.orderid);
                }
            }
        }
        GetCustomOrdersRequest customOrders = (GetCustomOrdersRequest) request;
        component.customerOrderIdStore().saveOrderIds(customOrders.getUserId(), ids, customOrders.getOffset() == 0);
        EventBus.post(CUSTOMER_ORDERS_SAVED, new EventBusEvent(customOrders.getUserId()), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 32;
    }
}
