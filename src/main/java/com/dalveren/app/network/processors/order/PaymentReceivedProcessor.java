/*
 * Processes the reply to a payment-received action. On success it saves the returned order and
 * moves its id into the order detail and notification lists matching the order's new key. It then
 * posts PAYMENT_RECEIVED_SUCCESS with the reply's order id. Server errors and failed requests post
 * ORDER_UPDATE_ERROR with the error code and message.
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
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class PaymentReceivedProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseCommon.class);

        // Runs before the errcode check, so failure replies also complete the request.
        completeRequest(response.requestid);

        if (!checkSuccess(response)) {
            return;
        }

        OrderStore os = new OrderStore();
        // Without an order in the reply no store is touched, but the success event below still
        // fires.
        if (response.order.order != null) {
            DBOrderDetail dbOrderDetail = new DBOrderDetail();
            DataMapper.fillDbOrderDetail(response.order.order, response.order.info, dbOrderDetail);

            os.saveOrder(dbOrderDetail);
            OrderKey orderkey = new OrderKey(dbOrderDetail);
            // True when the current user's id equals the order's shop id. The flag is passed to
            // both removal calls.
            boolean buyer = LoginSessionManager.isCurrentUserId(response.order.order.shopid);
            OrderDetailStore orderDetailStore = new OrderDetailStore();
            // The id is removed from every list before it is added under the key built from the
            // updated order, so it does not stay in the list for its old state.
            orderDetailStore.removeFromAllLists(buyer, dbOrderDetail.getOrderId());
            orderDetailStore.addToList(orderkey, dbOrderDetail.getOrderId());

            OrderNotiStore orderNotiStore = new OrderNotiStore();
            // The notification store follows the same remove-then-add order as the detail lists.
            orderNotiStore.removeFromAll(buyer, dbOrderDetail.getOrderId());
            orderNotiStore.addItem(orderkey, dbOrderDetail.getOrderId());
        }

        // Carries response.orderid, not the id of the saved order.
        EventBus.post("PAYMENT_RECEIVED_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(response.orderid),
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // A failed request posts the same error event as a server error, using a built response
        // with errcode -100.
        builder.errcode = -100;
        ResponseCommon response = builder.build();
        postUpdateError(response);
    }

    private boolean checkSuccess(ResponseCommon response) {
        if (response.errcode == 0) {
            return true;
        } else {
            postUpdateError(response);
            return false;
        }
    }

    private void postUpdateError(ResponseCommon response) {
        EventBus.post("ORDER_UPDATE_ERROR", new com.ixtefen.android.appkit.eventbus.EventBusEvent(
                new ResponseCommonData(response.errcode, response.err_message, response)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 17;
    }
}
