/*
 * Routes the action bar's Done tap to the bio presenter. Only the UI-bus pair does anything:
 * registerUI attaches the listener under ACTION_BAR_DONE and unregisterUI removes it, while the
 * network-bus pair is empty.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class EditProfileBioActionBarHandler implements EventBusRegistration {

  private final EditProfileBioPresenterV2 presenter;

  /**
   * One listener instance is held in a final field, so unregisterUI passes the very object that
   * registerUI added.
   */
  private final EventBusListener actionBarDoneListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      presenter.onDoneClicked();
    }
  };

  public EditProfileBioActionBarHandler(EditProfileBioPresenterV2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
  }

  @Override
  public void registerUI() {
    EventBus.register("ACTION_BAR_DONE", actionBarDoneListener, EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregister() {
  }

  @Override
  public void unregisterUI() {
    EventBus.unregister("ACTION_BAR_DONE", actionBarDoneListener, EventBus.BusType.UI_BUS);
  }
}
