package com.dalveren.app.ui.auth2.whatsapp.controller;

import com.dalveren.app.util.FeatureToggleManager;

import dagger.internal.Factory;

public final class WhatsappLoginReceiveControllerFactory implements Factory<WhatsappLoginReceiveController> {
  /**
   * This builds the controller with only the toggle manager. Its Lazy fields stay unset until the
   * members injector fills them.
   */
  public static WhatsappLoginReceiveController create(FeatureToggleManager featureToggleManager) {
    return new WhatsappLoginReceiveController(featureToggleManager);
  }
}
