/*
 * Relays OTP codes from the event bus to an OtpBridgeModule: register subscribes one listener to
 * "OTP_RECEIVED" on the network bus, and each event's data is passed to deliverOtp. unregister
 * must detach that same listener instance, and the UI hooks do nothing.
 */
package com.dalveren.app.web2.bridge.otp;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class OtpEventReceiver implements EventBusRegistration {
  private final EventBusListener eventListener =  new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      // The payload is cast to String, so a non-String payload throws ClassCastException before
      // deliverOtp runs, while null passes through.
      final String otpCode = (String) event.data;
      presenter.deliverOtp(otpCode);
    }
  };
  private final OtpBridgeModule presenter;

  public OtpEventReceiver(final OtpBridgeModule presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    EventBus.registerListener("OTP_RECEIVED", eventListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
    /*do nothing*/
  }

  @Override
  public void unregister() {
    EventBus.unregisterListener("OTP_RECEIVED", eventListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregisterUI() {
    /*do nothing*/
  }
}
