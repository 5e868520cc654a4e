/*
 * Connects the username presenter to network results and to the Done tap. register and unregister
 * attach and detach the success and failure listeners on NETWORK_BUS. registerUI and unregisterUI
 * handle ACTION_BAR_DONE on UI_BUS, so the network and UI pairs can be switched on and off
 * independently. Each unregister call passes the same key and listener instance as its register
 * call.
 */
package com.dalveren.app.ui.home.me.editprofile.username;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse;

public final class EditUsernameEventHandler implements EventBusRegistration {

  private final UsernamePresenter presenter;

  /**
   * Success events go to onChangeUsernameSuccess, and their payload must be a
   * ChangeUsernameResponse or the cast throws.
   */
  private final EventBusListener usernameUpdateSuccessListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      ChangeUsernameResponse data = (ChangeUsernameResponse) event.data;
      presenter.onChangeUsernameSuccess(data);
    }
  };

  /**
   * Failure events carry the same response type but go to handleChangeUsernameResponse instead.
   */
  private final EventBusListener usernameUpdateFailureListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      ChangeUsernameResponse data = (ChangeUsernameResponse) event.data;
      presenter.handleChangeUsernameResponse(data);
    }
  };

  /**
   * A Done tap submits the entered name.
   */
  private final EventBusListener actionBarDoneListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      presenter.onSaveClicked();
    }
  };

  public EditUsernameEventHandler(UsernamePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    // Each key has its own listener, so an event under the failure key never reaches the success
    // path.
    EventBus.register(
        "USER_CHANGE_USERNAME_SUCCESS", usernameUpdateSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register(
        "USER_CHANGE_USERNAME_FAILURE", usernameUpdateFailureListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
    EventBus.register("ACTION_BAR_DONE", actionBarDoneListener, EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister(
        "USER_CHANGE_USERNAME_SUCCESS", usernameUpdateSuccessListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister(
        "USER_CHANGE_USERNAME_FAILURE", usernameUpdateFailureListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregisterUI() {
    EventBus.unregister("ACTION_BAR_DONE", actionBarDoneListener, EventBus.BusType.UI_BUS);
  }
}
