/*
 * Loads P2P chat offers from the offer store and publishes them on the event bus. loadOffer stores
 * its target in the chatId and offerId fields before calling execute, and onExecute reads those
 * fields to pick a branch, so they must be set before each run.
 */
package com.dalveren.app.domain.interactor.chatP2P;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

public class GetOfferP2PInteractor extends BaseInteractor {
  private final OfferStore offerStore;
  private long chatId;
  private long offerId;

  protected GetOfferP2PInteractor(NetworkEventBus eventBus, OfferStore offerStore) {
    super(eventBus);
    this.offerStore = offerStore;
  }

  @Override
  protected void onExecute() {
    // A positive chatId posts the whole offer list for that chat; otherwise the single offer named
    // by offerId is loaded.
    if (chatId > 0) {
      List<DBOffer> list = offerStore.getByKey(chatId);
      eventBus.post("OFFER_P2P_LIST_LOAD", new EventBusEvent(list));
    } else {
      DBOffer dbShopInfo = offerStore.getById(offerId);
      // If no offer matches, nothing is sent.
      if (dbShopInfo != null) {
        VMOffer vmOffer = new VMOffer();
        VMOffer.map(dbShopInfo, vmOffer);
        EventBusChannel<VMOffer> channel = eventBus.getChannels().offerChannel;
        channel.setData(vmOffer);
        channel.send();
      }
    }
  }

  public void loadOffer(long offerId) {
    // Setting chatId to -1 forces the offerId branch; for example loadOffer(42) looks up offer 42
    // and sends it on offerChannel.
    this.chatId = -1;
    this.offerId = offerId;
    execute();
  }

  @Override
  protected String getName() {
    return "GetOfferP2PInteractor";
  }
}
