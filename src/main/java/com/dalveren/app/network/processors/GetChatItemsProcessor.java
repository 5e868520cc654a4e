package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.ChatItemsRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ResponseItemList;

import java.io.IOException;

/**
 * Handles replies to command 212, the items of the chat with a user (ChatItemsRequest). The items
 * are stored, their ids kept as that chat's items (the product picker's latest tab reads them), and
 * CMD_GET_CHAT_ITEMS_SUCCESS tells the tab the user.
 */
public class GetChatItemsProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseItemList response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseItemList.class);
        completeRequest(response.requestid);

        NetworkRequest request = getRequest(response.requestid);
        if ((response.errcode != null && response.errcode != 0) || !(request instanceof ChatItemsRequest)) {
            return;
        }
        int userId = ((ChatItemsRequest) request).getUserId();
        UserComponent component = ShopeeApplication.get().getComponent();
        component.productListStore().setChatItems(userId, GetItemListProcessor.save(response));
        component.dataEventBus().post("CMD_GET_CHAT_ITEMS_SUCCESS", userId);
    }

    @Override
    public int getCommandId() {
        return 212;
    }
}
