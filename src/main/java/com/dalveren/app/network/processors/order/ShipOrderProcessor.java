/*
 * Handles the reply to shipping an order. On success, if the reply holds an order and the
 * ShipOrderRequest can still be found for the request id, the order is saved. Its id is then moved
 * into the order detail and notification lists for its new key. SHIP_ORDER_SUCCESS is posted
 * either way. Server errors and failed requests post ORDER_UPDATE_ERROR with the error code and
 * message.
 */
package com.dalveren.app.network.processors.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.order.ShipOrderRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class ShipOrderProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseCommon.class);

        // Runs before the errcode check, so failure replies also complete the request.
        completeRequest(response.requestid);

        if (!checkSuccess(response)) {
            return;
        }

        OrderStore os = new OrderStore();
        // Both an order in the reply and a known request are needed before anything is stored. The
        // request itself is only tested for null.
        if (response.order.order != null) {
            // Read through getRequest, unlike the list handlers, which remove requests from the
            // transient cache.
            ShipOrderRequest request = (ShipOrderRequest) getRequest(response.requestid);
            if (request != null) {
                DBOrderDetail dbOrderDetail = new DBOrderDetail();
                DataMapper.fillDbOrderDetail(response.order.order, response.order.info, dbOrderDetail);

                os.saveOrder(dbOrderDetail);
                OrderKey orderkey = new OrderKey(dbOrderDetail);
                // The shop id is read from the mapped detail. The flag is true when it equals the
                // current user's id and is passed to both removal calls.
                boolean buyer = LoginSessionManager.isCurrentUserId(dbOrderDetail.getShopId());
                OrderDetailStore orderDetailStore = new OrderDetailStore();
                // The id is removed from every list before it is added under the key built from
                // the updated order, so it leaves the list for its old state.
                orderDetailStore.removeFromAllLists(buyer, dbOrderDetail.getOrderId());
                orderDetailStore.addToList(orderkey, dbOrderDetail.getOrderId());

                OrderNotiStore orderNotiStore = new OrderNotiStore();
                orderNotiStore.removeFromAll(buyer, dbOrderDetail.getOrderId());
                orderNotiStore.addItem(orderkey, dbOrderDetail.getOrderId());
            }
        }
        // The success event carries the order's own id, or response.orderid when no order came back.
        // It fires whether or not a request was cached.
        EventBus.post("SHIP_ORDER_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(
                response.order.order != null ? response.order.order.orderid : response.orderid),
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // A failed request has no reply, so a response with errcode -100 is built to post the same
        // error event.
        builder.errcode = -100;
        ResponseCommon response = builder.build();
        postUpdateError(response);
    }

    private boolean checkSuccess(ResponseCommon response) {
        // Posts the error event itself on failure, so callers only need to return.
        boolean success = response.errcode == 0;
        if (!success) {
            postUpdateError(response);
        }
        return success;
    }

    private void postUpdateError(ResponseCommon response) {
        EventBus.post("ORDER_UPDATE_ERROR", new com.ixtefen.android.appkit.eventbus.EventBusEvent(
                new ResponseCommonData(response.errcode, response.err_message, response)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 122;
    }
}
