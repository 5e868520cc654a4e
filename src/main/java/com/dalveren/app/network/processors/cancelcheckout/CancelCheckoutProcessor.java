package com.dalveren.app.network.processors.cancelcheckout;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles command 124, the answer to the buyer's cancelling of an unpaid checkout. The order the
 * answer carries is stored and CANCEL_CHECKOUT_SUCCESS posted (the order page reloads it); a
 * refused or failed cancel posts CANCEL_CHECKOUT_ERROR with the server's message.
 */
public class CancelCheckoutProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            postError(response);
            return;
        }
        if (response.order != null && response.order.order != null) {
            DBOrderDetail order = new DBOrderDetail();
            DataMapper.fillDbOrderDetail(response.order.order, response.order.info, order);
            new OrderStore().saveOrder(order);
        }
        EventBus.post("CANCEL_CHECKOUT_SUCCESS", new EventBusEvent(response.requestid), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        postError(new ResponseCommon.Builder().requestid(requestId).errcode(-100).build());
    }

    private static void postError(ResponseCommon response) {
        EventBus.post("CANCEL_CHECKOUT_ERROR", new EventBusEvent(
                new ResponseCommonData(response.errcode, response.err_message, response)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 124;
    }
}
