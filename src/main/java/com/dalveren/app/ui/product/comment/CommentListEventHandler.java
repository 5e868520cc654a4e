/*
 * Relays local comment-list load results from the event bus to a presenter. register subscribes
 * one listener instance to the "COMMENT_LIST_LOCAL_LOAD" event on the network bus, and unregister
 * removes that same instance. While it is registered, each event's data is cast to a comment list
 * result and handed to the presenter's onCommentsLoaded. The UI register hooks do nothing.
 */
package com.dalveren.app.ui.product.comment;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.CommentDataInteractor;

public final class CommentListEventHandler implements EventBusRegistration {
   private final EventBusListener busListener = new EventBusListener() {
      @Override
      public void onEvent(EventBusEvent event) {
         // The cast throws ClassCastException if an event on this key carries any other data type.
         CommentDataInteractor.CommentListInteractorResult data = (CommentDataInteractor.CommentListInteractorResult)event.data;
         CommentListEventHandler.this.presenter.onCommentsLoaded(data);
      }
   };
   private final CommentListPresenter presenter;

   public CommentListEventHandler(CommentListPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void register() {
      EventBus.register("COMMENT_LIST_LOCAL_LOAD", this.busListener, EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public void registerUI() {
   }

   @Override
   public void unregister() {
      EventBus.unregister("COMMENT_LIST_LOCAL_LOAD", this.busListener, EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public void unregisterUI() {
   }
}
