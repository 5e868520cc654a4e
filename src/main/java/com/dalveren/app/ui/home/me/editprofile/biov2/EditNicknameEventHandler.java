/*
 * Forwards profile-update results from the network bus to the nickname presenter. Only register
 * and unregister do anything: they attach and detach the listener on NETWORK_BUS under the same
 * event key. The UI-bus pair is empty, so this handler takes no UI events.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor;

public final class EditNicknameEventHandler implements EventBusRegistration {

  private final EditNicknamePresenter presenter;

  private final EventBusListener userProfileUpdateListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      // The payload is cast without a check, so any event posted under this key must carry an
      // UpdateUserProfileResult, or the cast throws ClassCastException before the presenter is
      // called.
      UpdateUserProfileInteractor.UpdateUserProfileResult data = (UpdateUserProfileInteractor.UpdateUserProfileResult) event.data;
      presenter.onUpdateResult(data);
    }
  };

  public EditNicknameEventHandler(EditNicknamePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    EventBus.register("USER_UPDATE_USER_PROFILE_RESULT", userProfileUpdateListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

  @Override
  public void unregister() {
    EventBus.unregister("USER_UPDATE_USER_PROFILE_RESULT", userProfileUpdateListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregisterUI() {
  }
}
