package com.dalveren.app.network.processors.cart;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.AddCartItemRequest;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartAddItemProcessorTest {

    private final List<String> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(name + (event.data instanceof ResponseCommonData
                        ? ":" + ((ResponseCommonData) event.data).errorCode : ""));
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void answer(ResponseCommon response) {
        byte[] body = response.toByteArray();
        PacketDispatcher.getInstance().dispatch(84, body, body.length);
    }

    /** The cart's answer to an added item reaches the screens: done for the request, or refused with its code. */
    @Test
    public void addToCartAnswerIsTold() {
        NetworkRegister.register(new CartAddItemProcessor());
        listen("ADD_CART_ITEM_SUCCESS");
        listen("ADD_CART_ITEM_ERROR");
        AddCartItemRequest request = new AddCartItemRequest();
        TransientCache.getInstance().putRequest(request);

        answer(new ResponseCommon.Builder().requestid(request.getRequestInfo().getId()).errcode(0).build());
        answer(new ResponseCommon.Builder().requestid("other").errcode(7).err_message("out of stock").build());

        assertEquals(List.of("ADD_CART_ITEM_SUCCESS", "ADD_CART_ITEM_ERROR:7"), posted);
    }
}
