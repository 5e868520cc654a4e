package com.dalveren.app.network.processors.offer;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.chatP2P.GetOfferRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseOffer;
import com.dalveren.protocol.shop.Offer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The offers a {@link GetOfferRequest} asked for by id (command 203; a chat's offer cards, the offer
 * popup, the agent's buyer room): they are stored, then CMD_GET_OFFER_SUCCESS tells the chat history,
 * the buyer room and the offer popup to show them again. A refused request stores nothing.
 */
public class GetOfferProcessor extends BaseProcessor {
    public static final int COMMAND = 203;
    public static final String SUCCESS = "CMD_GET_OFFER_SUCCESS";

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseOffer response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseOffer.class);
        completeRequest(response.requestid);
        handleOffers(response, OfferStoreFactory.create(), ShopeeApplication.get().appComponent().dataEventBus());
    }

    static void handleOffers(ResponseOffer response, OfferStore offerStore, NetworkEventBus eventBus) {
        if (response.errcode == null || response.errcode != 0) {
            return;
        }
        List<DBOffer> offers = new ArrayList<>();
        if (response.offer != null) {
            for (Offer offer : response.offer) {
                DBOffer dbOffer = new DBOffer();
                DBOffer.fromProto(offer, dbOffer);
                offers.add(dbOffer);
            }
        }
        offerStore.save(offers);
        eventBus.post(SUCCESS, null);
    }
}
