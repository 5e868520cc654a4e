/*
 * Bridges the WEB_IMAGE_SAVE event on the network bus to EmailHelper.onImageSaved, casting the
 * event data to a Pair of booleans. register and unregister pass the same listener instance, which
 * is what lets unregister remove it. The UI hooks do nothing, so events still arrive while the
 * screen is paused.
 */
package com.dalveren.app.react.modules.ui.email;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class EmailImageSaveListener implements EventBusRegistration {

  private final EmailHelper composerHelper;

  public EmailImageSaveListener(EmailHelper composerHelper) {
    this.composerHelper = composerHelper;
  }

  @Override
  public void register() {
    EventBus.register("WEB_IMAGE_SAVE", eventListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("WEB_IMAGE_SAVE", eventListener, EventBus.BusType.NETWORK_BUS);
  }

  private final EventBusListener eventListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      Pair<Boolean, Boolean> pairSaved = (Pair<Boolean, Boolean>) event.data;
      composerHelper.onImageSaved(pairSaved);
    }
  };

  @Override
  public void registerUI() {
    // do nothing
  }

  @Override
  public void unregisterUI() {
    // do nothing
  }
}
