/*
 * Connects an OfferListPresenter to the app's event bus: each handler or listener field forwards
 * one named event to a presenter method, casting the event payload to the type that method takes.
 * register and unregister cover the five network-bus events, while registerUI and unregisterUI
 * cover the single UI-bus click event, so the two pairs can be switched on and off separately.
 * Unregistering passes the same field instances used to register, which is why the listeners are
 * held as final fields rather than created per call.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor;

public final class OfferListEventRegistrar implements EventBusRegistration {
   /**
    * Any BATCH_ITEM_LOAD event refreshes the offers; the event data is not read.
    */
   private final EventBusHandler batchItemLoadListener = new EventBusHandler() {
      @Override
      public void handle(EventBusEvent event) {
         OfferListEventRegistrar.this.presenter.refreshOffers();
      }
   };
   /**
    * ITEM_SNAPSHOT_LOAD restarts the presenter's initial load, again ignoring the payload.
    */
   private final EventBusHandler itemSnapshotLoadListener = new EventBusHandler() {
      @Override
      public void handle(EventBusEvent event) {
         OfferListEventRegistrar.this.presenter.initialLoad();
      }
   };
   private final EventBusListener offerItemClickListener = new EventBusListener() {
      @Override
      public void onEvent(EventBusEvent event) {
         // The click event must carry a VMOfferHistory; any other payload type throws
         // ClassCastException here.
         VMOfferHistory offerHistory = (VMOfferHistory)event.data;
         OfferListEventRegistrar.this.presenter.showOfferDetail(offerHistory);
      }
   };
   private final EventBusListener offerListLoadListener = new EventBusListener() {
      @Override
      public void onEvent(EventBusEvent event) {
         GetOfferListByUserInteractor.Result result = (GetOfferListByUserInteractor.Result)event.data;
         OfferListEventRegistrar.this.presenter.onOffersLoaded(result);
      }
   };
   private final EventBusListener offerListSuccessListener = new EventBusListener() {
      @Override
      public void onEvent(EventBusEvent event) {
         // The payload must be an Integer; a null payload would throw NullPointerException on
         // unboxing.
         int value = ((Integer)event.data).intValue();
         OfferListEventRegistrar.this.presenter.reloadIfCurrent(value);
      }
   };
   private final OfferListPresenter presenter;
   private final EventBusListener activityReopenListener = new EventBusListener() {
      @Override
      public void onEvent(EventBusEvent event) {
         // The payload is cast to String and passed on as it is, so a null payload reaches
         // onActivityLeft unchanged.
         String data = (String)event.data;
         OfferListEventRegistrar.this.presenter.onActivityLeft(data);
      }
   };

   public OfferListEventRegistrar(OfferListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void register() {
      // Event names and bus types here must stay identical to those in unregister, or unregister
      // will not detach the matching listener.
      EventBus.register("SA_GET_OFFER_LIST_BY_USER_LOAD", this.offerListLoadListener, EventBus.BusType.NETWORK_BUS);
      EventBus.register("SA_GET_OFFER_LIST_SUCCUSS", this.offerListSuccessListener, EventBus.BusType.NETWORK_BUS);
      EventBus.register("BATCH_ITEM_LOAD", this.batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
      EventBus.register("ITEM_SNAPSHOT_LOAD", this.itemSnapshotLoadListener, EventBus.BusType.NETWORK_BUS);
      EventBus.register("ACTIVITY_REOPEN_FROM_BEHIND", this.activityReopenListener, EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public void registerUI() {
      EventBus.register("SA_CHAT_OFFER_LIST_ITEM_CLICK", this.offerItemClickListener, EventBus.BusType.UI_BUS);
   }

   @Override
   public void unregister() {
      EventBus.unregister("SA_GET_OFFER_LIST_BY_USER_LOAD", this.offerListLoadListener, EventBus.BusType.NETWORK_BUS);
      EventBus.unregister("SA_GET_OFFER_LIST_SUCCUSS", this.offerListSuccessListener, EventBus.BusType.NETWORK_BUS);
      EventBus.unregister("BATCH_ITEM_LOAD", this.batchItemLoadListener, EventBus.BusType.NETWORK_BUS);
      EventBus.unregister("ITEM_SNAPSHOT_LOAD", this.itemSnapshotLoadListener, EventBus.BusType.NETWORK_BUS);
      EventBus.unregister("ACTIVITY_REOPEN_FROM_BEHIND", this.activityReopenListener, EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public void unregisterUI() {
      EventBus.unregister("SA_CHAT_OFFER_LIST_ITEM_CLICK", this.offerItemClickListener, EventBus.BusType.UI_BUS);
   }
}
