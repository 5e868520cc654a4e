/*
 * Connects the UI event bus to NewSearchView. While it is registered, each SEARCH_TEXT_CHANGED
 * event's data is cast to String and forwarded to onSearchTextChanged. Only the UI methods touch
 * the bus, so register and unregister do nothing.
 */
package com.dalveren.app.ui.product.newsearch;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class SearchTextRegistration implements EventBusRegistration {
  private final EventBusListener listener =
      new EventBusListener() {
        public void onEvent(EventBusEvent event) {
          // An event whose data is not a String throws ClassCastException here.
          String text = (String) event.data;
          SearchTextRegistration.this.view.onSearchTextChanged(text);
        }
      };

  private final NewSearchView view;

  public SearchTextRegistration(NewSearchView view) {
    this.view = view;
  }

  public void register() {}

  public void registerUI() {
    // Pair this with unregisterUI, because the same listener instance must be passed to remove it.
    EventBus.register("SEARCH_TEXT_CHANGED", this.listener, EventBus.BusType.UI_BUS);
  }

  public void unregister() {}

  public void unregisterUI() {
    EventBus.unregister("SEARCH_TEXT_CHANGED", this.listener, EventBus.BusType.UI_BUS);
  }
}
