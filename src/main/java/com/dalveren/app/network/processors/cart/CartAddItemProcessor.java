package com.dalveren.app.network.processors.cart;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.AddCartItemRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles command 84, the answer to an item put into the cart (the buy sheet's and the chat's add
 * to cart): ADD_CART_ITEM_SUCCESS with the request's {@code AddCartMessage}, or ADD_CART_ITEM_ERROR
 * with the server's code and message (-100 when the request could not be sent).
 */
public class CartAddItemProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        NetworkRequest request = getRequest(response.requestid);
        completeRequest(response.requestid);
        if (response.errcode == null || response.errcode != 0) {
            postError(response);
            return;
        }
        if (request instanceof AddCartItemRequest) {
            EventBus.post("ADD_CART_ITEM_SUCCESS", new EventBusEvent(((AddCartItemRequest) request).getAddCartMessage()),
                    EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        postError(new ResponseCommon.Builder().requestid(requestId).errcode(-100).build());
    }

    private static void postError(ResponseCommon response) {
        EventBus.post("ADD_CART_ITEM_ERROR", new EventBusEvent(
                new ResponseCommonData(response.errcode, response.err_message, response)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 84;
    }
}
