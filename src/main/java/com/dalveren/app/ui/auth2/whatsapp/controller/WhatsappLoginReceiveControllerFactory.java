/*
 * Builds WhatsappLoginReceiveController for the dependency injector. get takes a
 * FeatureToggleManager from its provider on every call and constructs a new controller with it.
 * create and newInstance are static routes to the same constructor.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller;

import com.dalveren.app.util.FeatureToggleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatsappLoginReceiveControllerFactory implements Factory<WhatsappLoginReceiveController> {
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  public WhatsappLoginReceiveControllerFactory(Provider<FeatureToggleManager> featureToggleManagerProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
  }

  @Override
  public WhatsappLoginReceiveController get() {
    // The factory keeps no instance, so each call to get returns a different controller.
    return newInstance(featureToggleManagerProvider.get());
  }

  public static WhatsappLoginReceiveController create(FeatureToggleManager featureToggleManager) {
    return new WhatsappLoginReceiveController(featureToggleManager);
  }

  /** The generated factories' other name for the same construction; several graphs call it. */
  public static WhatsappLoginReceiveController newInstance(FeatureToggleManager featureToggleManager) {
    return create(featureToggleManager);
  }
}
