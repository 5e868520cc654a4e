/*
 * Relays install-referrer strings from the UI event bus topic "INSTALL_REF_ARRIVED" to an
 * InstallRefListener. Only the UI pair does anything: register and unregister are empty. So
 * registerUI must run before events can arrive, and unregisterUI stops delivery.
 */
package com.dalveren.app.ui.home.handler;

import com.ixtefen.android.appkit.eventbus.EventBus;

public final class InstallRefHandler implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {

  private final InstallRefListener listener;

  public InstallRefHandler(InstallRefListener listener) {
    this.listener = listener;
  }

  /**
   * The subscriber is kept as one instance in a field, so unregisterUI removes the same object
   * that registerUI added.
   */
  private final com.ixtefen.android.appkit.eventbus.EventBusListener installRefSubscriber =
      new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
          // The payload is cast to String. A payload of any other type throws ClassCastException,
          // and a null payload reaches the listener as null.
          String raw = (String) event.data;
          listener.onInstallRefArrived(raw);
        }
      };

  @Override
  public void register() {}

  @Override
  public void registerUI() {
    EventBus.register("INSTALL_REF_ARRIVED", installRefSubscriber, EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregister() {}

  @Override
  public void unregisterUI() {
    EventBus.unregister("INSTALL_REF_ARRIVED", installRefSubscriber, EventBus.BusType.UI_BUS);
  }
}
