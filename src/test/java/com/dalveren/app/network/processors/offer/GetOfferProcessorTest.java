package com.dalveren.app.network.processors.offer;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.ResponseOffer;
import com.dalveren.protocol.shop.Offer;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetOfferProcessorTest {

    private static void answer(ResponseOffer response) {
        byte[] body = response.toByteArray();
        PacketDispatcher.getInstance().dispatch(203, body, body.length);
    }

    /** The offers a chat asked for by id (203) are stored and the chat screens told; a refusal stores nothing. */
    @Test
    public void askedForOffersAreStoredAndTheChatToldOfThem() {
        NetworkRegister.register(new GetOfferProcessor());
        final List<String> posted = new ArrayList<>();
        EventBus.register("CMD_GET_OFFER_SUCCESS", new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add("stored");
            }
        }, EventBus.BusType.NETWORK_BUS);

        answer(new ResponseOffer.Builder().requestid("o-1").errcode(5)
                .offer(List.of(new Offer.Builder().offerid(299L).build())).build());
        answer(new ResponseOffer.Builder().requestid("o-2").errcode(0)
                .offer(List.of(new Offer.Builder().offerid(300L).itemid(77L).offer_price(12500L).offer_status(1).build()))
                .build());

        List<DBOffer> stored = OfferStoreFactory.create().getByIds(List.of(299L, 300L));
        assertEquals(1, stored.size());
        assertEquals(300L, stored.get(0).getOfferId());
        assertEquals(77L, stored.get(0).getItemId());
        assertEquals(12500L, stored.get(0).getPrice());
        assertEquals(List.of("stored"), posted);
    }
}
