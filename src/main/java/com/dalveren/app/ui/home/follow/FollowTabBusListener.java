/*
 * Bridges the UI event bus to FollowPresenter. While registered on the UI bus, the data of each
 * TAB_RESELECTED event is read as an Integer position and passed to onTabReselected. Of the four
 * registration methods, only registerUI and unregisterUI do anything.
 */
package com.dalveren.app.ui.home.follow;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class FollowTabBusListener implements EventBusRegistration {

  private final EventBusListener busListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          // The event data must be an Integer. Any other type fails the cast, and null fails on
          // unboxing.
          int position = (Integer) event.data;
          presenter.onTabReselected(position);
        }
      };
  private final FollowPresenter presenter;

  public FollowTabBusListener(FollowPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {}

  @Override
  public void registerUI() {
    EventBus.register("TAB_RESELECTED", busListener, EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregister() {}

  @Override
  public void unregisterUI() {
    EventBus.unregister("TAB_RESELECTED", busListener, EventBus.BusType.UI_BUS);
  }
}
