/*
 * Relays network-bus events about account removal and token checks to a SwitchAccountPresenter.
 * Each of the four listeners casts the event payload to the type its event carries and passes it
 * to one presenter method. register and unregister attach and detach the same four listener
 * instances under the same event names and bus, so the two calls must be paired for the presenter
 * to stop receiving callbacks. The UI-bus hooks are empty, so nothing is received through the UI
 * bus.
 */
package com.dalveren.app.ui.switchaccount;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.CheckTokenFailureData;
import com.dalveren.app.network.processors.login.CheckTokenSuccessData;

public final class SwitchAccountEventBinder implements EventBusRegistration {

  /**
   * Target of every callback; it is set once at construction and shared by all four listeners.
   */
  private final SwitchAccountPresenter presenter;

  public SwitchAccountEventBinder(SwitchAccountPresenter presenter) {
    this.presenter = presenter;
  }

  private final EventBusListener removeAccountSuccessListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          // The success payload must be a boxed Integer user id: any other type makes this cast
          // throw ClassCastException, and a null payload throws NullPointerException on unboxing.
          int userId = (int) event.data;

          presenter.onRemoveAccountSuccess(userId);
        }
      };

  private final EventBusListener removeAccountFailureListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          ResponseCommonData result = (ResponseCommonData) event.data;

          presenter.onErrorResponse(result);
        }
      };

  private final EventBusListener checkTokenSuccessListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          CheckTokenSuccessData data = (CheckTokenSuccessData) event.data;

          presenter.onSwitchSuccess(data);
        }
      };

  private final EventBusListener checkTokenFailureListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          CheckTokenFailureData data = (CheckTokenFailureData) event.data;

          // A failed token check goes to handleSwitchResult, not to the generic onErrorResponse
          // path that removal failures use.
          presenter.handleSwitchResult(data);
        }
      };

  @Override
  public void register() {
    EventBus.register("REMOVE_ACCOUNT_SUCCESS", removeAccountSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("REMOVE_ACCOUNT_FAILURE", removeAccountFailureListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("CHECK_TOKEN_SUCCESS", checkTokenSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("CHECK_TOKEN_FAILURE", checkTokenFailureListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    // The same listener objects held in final fields are passed here, so the bus can match the
    // exact instances registered above.
    EventBus.unregister("REMOVE_ACCOUNT_SUCCESS", removeAccountSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("REMOVE_ACCOUNT_FAILURE", removeAccountFailureListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("CHECK_TOKEN_SUCCESS", checkTokenSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("CHECK_TOKEN_FAILURE", checkTokenFailureListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {}

  @Override
  public void unregisterUI() {}
}
