/*
 * Bridges the event bus to an OtpHandler. register subscribes a listener to "OTP_RECEIVED" on the
 * network bus, and each event's data is cast to a String and passed to the handler. unregister
 * removes that same listener, so the two calls should be paired, and the UI hooks do nothing.
 */
package com.dalveren.app.react.modules.app.sms;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class OtpEventRegistrar implements EventBusRegistration {
  private final OtpHandler otpHandler;

  /**
   * Kept in a field so that unregister passes the same listener object that register added.
   */
  private final EventBusListener otpReceiver =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          // A non-String payload throws ClassCastException here, while a null payload reaches the
          // handler as null.
          String otp = (String) event.data;

          otpHandler.handleOtp(otp);
        }
      };

  public OtpEventRegistrar(OtpHandler otpHandler) {
    this.otpHandler = otpHandler;
  }

  @Override
  public void register() {
    EventBus.register("OTP_RECEIVED", this.otpReceiver, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("OTP_RECEIVED", this.otpReceiver, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {}

  @Override
  public void unregisterUI() {}
}
