/*
 * Connects a ReactNativeCell to two floating-banner events on the network bus. register subscribes
 * both listeners and unregister removes the same listener instances. Show events cast their
 * payload to FloatingWindowShowMessage before forwarding it, and close events forward without a
 * payload. The UI hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage;

public final class ReactNativeCellEventHandler_ implements EventBusRegistration {
  private final ReactNativeCell instance;

  public ReactNativeCellEventHandler_(ReactNativeCell instance) {
    this.instance = instance;
  }

  @Override
  public void register() {
    // The same final listener fields are passed to subscribe and unsubscribe, so unregister
    // matches exactly what register added.
    EventBus.subscribe("HOME_FLOATING_BANNER_WILL_SHOW", this.onFloatingWindowShowSubscriber_, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("HOME_FLOATING_BANNER_WILL_CLOSE", this.onFloatingBannerCloseSubscriber_, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unsubscribe("HOME_FLOATING_BANNER_WILL_SHOW", this.onFloatingWindowShowSubscriber_, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("HOME_FLOATING_BANNER_WILL_CLOSE", this.onFloatingBannerCloseSubscriber_, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

  @Override
  public void unregisterUI() {
  }

  private final EventBusListener onFloatingWindowShowSubscriber_ = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      // A payload of any other type throws a ClassCastException here, before reaching the cell.
      FloatingWindowShowMessage data = (FloatingWindowShowMessage) event.data;
      instance.onFloatingWindowShow(data);
    }
  };

  private final EventBusListener onFloatingBannerCloseSubscriber_ = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      instance.onFloatingBannerClose();
    }
  };
}
