/*
 * Forwards CHECK_NUMBER_VALID events from the network bus to
 * AddPhoneNumberPresenter.onCheckNumberResult. register and unregister add and remove that one
 * listener, and the UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.auth2.phone;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.phonenumber.CheckNumberValidData;

public final class AddPhoneNumberEventBinder
  implements EventBusRegistration
{
  /**
   * The field initializer reads presenter only when an event arrives, and by then the constructor
   * has set it. The cast fails if the event carries anything other than CheckNumberValidData.
   */
  private final EventBusListener checkNumberValidListener = new EventBusListener()
  {
    @Override
    public void onEvent(EventBusEvent event)
    {
      CheckNumberValidData data = (CheckNumberValidData)event.data;
      presenter.onCheckNumberResult(data);
    }
  };
  private final AddPhoneNumberPresenter presenter;
  
  public AddPhoneNumberEventBinder(AddPhoneNumberPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public void register()
  {
    EventBus.subscribe("CHECK_NUMBER_VALID", checkNumberValidListener, EventBus.BusType.NETWORK_BUS);
  }
  
  @Override
  public void registerUI() {}
  
  @Override
  public void unregister()
  {
    EventBus.unsubscribe("CHECK_NUMBER_VALID", checkNumberValidListener, EventBus.BusType.NETWORK_BUS);
  }
  
  @Override
  public void unregisterUI() {}
}
