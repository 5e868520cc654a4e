/*
 * Links seven network-bus event names to VerifyOtpPresenter callbacks. Each listener casts
 * event.data to the type its event carries and passes it to a single presenter method. register
 * and unregister handle the same seven name and listener pairs on NETWORK_BUS. Because the
 * listeners are final fields, unregister removes the exact instances that register added.
 * registerUI and unregisterUI do nothing.
 */
package com.dalveren.app.ui.auth2.otp;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;

public final class VerifyOtpBusRegistrar
  implements EventBusRegistration
{
  private final EventBusListener otpReceivedListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      // Assumes OTP_RECEIVED carries a String; any other payload type throws ClassCastException
      // inside this listener.
      String data = (String)event.data;
      presenter.showOtpMessage(data);
    }
  };
  private final EventBusListener phoneVerifyErrorListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      ResponseCommonData data = (ResponseCommonData)event.data;
      presenter.onVerifyOtpError(data);
    }
  };
  private final EventBusListener phoneVerifySuccessListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      PhoneSignUpParams data = (PhoneSignUpParams)event.data;
      // A PHONE_VERIFY_SUCCESS payload arrives as PhoneSignUpParams and is passed to
      // onCountdownFinished.
      presenter.onCountdownFinished(data);
    }
  };
  /**
   * The listeners above and below read presenter only when an event fires, which is after the
   * constructor has assigned it, so their place among the field initializers does not matter.
   */
  private final VerifyOtpPresenter presenter;
  private final EventBusListener loginFailListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      ResponseCommonData data = (ResponseCommonData)event.data;
      // LOGIN_FAIL is treated as a ResponseCommonData payload and passed to onVerifyOtpResponse.
      presenter.onVerifyOtpResponse(data);
    }
  };
  private final EventBusListener sendVCodeFailListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      ResponseCommonData data = (ResponseCommonData)event.data;
      presenter.onVerifyError(data);
    }
  };
  private final EventBusListener sendVCodeSuccessListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      VCodeResponseData data = (VCodeResponseData)event.data;
      presenter.onResendSuccess(data);
    }
  };
  private final EventBusListener whatsAppStatusListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      CheckWhatsAppRegistrationStatusResponse data = (CheckWhatsAppRegistrationStatusResponse)event.data;
      presenter.onWhatsAppStatusResponse(data);
    }
  };
  
  public VerifyOtpBusRegistrar(VerifyOtpPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void register()
  {
    // Each register call must be matched by unregister with the same listener instance on the same
    // bus. Otherwise the presenter keeps getting network events after its screen is gone.
    EventBus.register("OTP_RECEIVED", otpReceivedListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("SEND_V_CODE_SUCCESS", sendVCodeSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("SEND_V_CODE_FAIL", sendVCodeFailListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("PHONE_VERIFY_ERROR", phoneVerifyErrorListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED", whatsAppStatusListener, EventBus.BusType.NETWORK_BUS);
  }
  
  @Override
  public void registerUI() {}
  
  @Override
  public void unregister()
  {
    // Same names, listener fields and bus as register, so each registration is undone one for one.
    EventBus.unregister("OTP_RECEIVED", otpReceivedListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("SEND_V_CODE_SUCCESS", sendVCodeSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("SEND_V_CODE_FAIL", sendVCodeFailListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("PHONE_VERIFY_ERROR", phoneVerifyErrorListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED", whatsAppStatusListener, EventBus.BusType.NETWORK_BUS);
  }
  
  @Override
  public void unregisterUI() {}
}
