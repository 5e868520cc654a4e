/*
 * Connects four network-bus events to a SetPasswordPresenter. Registration success passes its
 * ResponseCommon to trackSuccess, and password-reset success calls showResetSuccess. Reset failure
 * and registration error pass their ResponseCommonData to the matching handler. register
 * subscribes all four listeners and unregister removes the same four instances, so the two calls
 * belong together; the UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.auth2.password.set;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

public final class SetPasswordEventBinder
  implements EventBusRegistration
{
  private final SetPasswordPresenter presenter;
  /**
   * Each listener is a final field, so unsubscribe receives the very object that subscribe added.
   * The cast throws ClassCastException if a REGISTER_SUCCESS event carries data of another type.
   */
  private final EventBusListener registerSuccessListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      ResponseCommon data = (ResponseCommon)event.data;
      SetPasswordEventBinder.this.presenter.trackSuccess(data);
    }
  };
  private final EventBusListener resetPasswordSuccessListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      // The event's data is not read here.
      SetPasswordEventBinder.this.presenter.showResetSuccess();
    }
  };
  private final EventBusListener resetPasswordFailListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      ResponseCommonData data = (ResponseCommonData)event.data;
      SetPasswordEventBinder.this.presenter.handleSetPasswordError(data);
    }
  };
  private final EventBusListener registerErrorListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      ResponseCommonData data = (ResponseCommonData)event.data;
      SetPasswordEventBinder.this.presenter.handleRegisterError(data);
    }
  };
  
  public SetPasswordEventBinder(SetPasswordPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void register()
  {
    EventBus.subscribe("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("RESET_PASSWORD_SUCCESS", resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("RESET_PASSWORD_FAIL", resetPasswordFailListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("REGISTER_ERROR", registerErrorListener, EventBus.BusType.NETWORK_BUS);
  }
  
  @Override
  public void registerUI() {}
  
  @Override
  public void unregister()
  {
    // Event names and bus type must match those in register exactly, or a listener stays
    // subscribed and keeps calling the presenter.
    EventBus.unsubscribe("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("RESET_PASSWORD_SUCCESS", resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("RESET_PASSWORD_FAIL", resetPasswordFailListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("REGISTER_ERROR", registerErrorListener, EventBus.BusType.NETWORK_BUS);
  }
  
  @Override
  public void unregisterUI() {}
}
