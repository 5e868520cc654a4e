/*
 * Presenter for the bio editor that ties its event handler's register and UI registration calls to
 * its own lifecycle callbacks and passes done clicks on to the view.
 */
package com.dalveren.app.ui.home.me.editprofile.bio;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.ui.base.BasePresenter2;

public class BioPresenter extends BasePresenter2<EditBioView> {

  private final EventBusRegistration eventBusHandler;

  public BioPresenter() {
    eventBusHandler = EventHandlerFactory.forBioPresenter(this);
  }

  @Override
  public void onDestroy() {
    eventBusHandler.unregister();
  }

  @Override
  public void onInit() {
    eventBusHandler.register();
  }

  @Override
  public void onStart() {
    super.onStart();
    eventBusHandler.unregisterUI();
  }

  @Override
  public void onStop() {
    super.onStop();
    eventBusHandler.registerUI();
  }

  /**
   * submit either returns the trimmed text to the activity or shows the length message.
   */
  void onDoneClicked() {
    view.submit();
  }

}
