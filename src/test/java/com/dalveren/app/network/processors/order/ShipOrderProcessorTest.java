package com.dalveren.app.network.processors.order;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.OrderDetail;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShipOrderProcessorTest {

    /** A shipped answer (122) without the order's details still tells the order page, with the answer's order id. */
    @Test
    public void aShippedAnswerWithoutOrderDetailsIsToldWithItsOrderId() {
        NetworkRegister.register(new ShipOrderProcessor());
        final List<Object> shipped = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                shipped.add(event.data);
            }
        };
        EventBus.register("SHIP_ORDER_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);

        byte[] body = new ResponseCommon.Builder().requestid("ship-1").errcode(0).orderid(4002L)
                .order(new OrderDetail.Builder().build()).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(122, body, body.length);

        assertEquals(Collections.singletonList((Object) 4002L), shipped);
        EventBus.unregister("SHIP_ORDER_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
    }
}
