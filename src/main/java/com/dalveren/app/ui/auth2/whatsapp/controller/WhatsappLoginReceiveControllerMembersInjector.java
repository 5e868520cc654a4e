package com.dalveren.app.ui.auth2.whatsapp.controller;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Each method stores a Lazy, so the dependency is not created until the controller first calls
 * get(). Method names differ from the fields they set: injectAuthInteractor fills
 * checkWhatsappUrlInteractorLazy, and injectTrackerFactory fills marketingTrackingSessionLazy with
 * a ScreenTracker.
 */
public final class WhatsappLoginReceiveControllerMembersInjector implements MembersInjector<WhatsappLoginReceiveController> {
  public static void injectAuthInteractor(WhatsappLoginReceiveController instance,
      Lazy<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider) {
    instance.checkWhatsappUrlInteractorLazy = checkWhatsappUrlInteractorProvider;
  }

  public static void injectTrackerFactory(WhatsappLoginReceiveController instance,
      Lazy<ScreenTracker> marketingTrackingSessionProvider) {
    instance.marketingTrackingSessionLazy = marketingTrackingSessionProvider;
  }

  public static void injectSettingConfigStore(WhatsappLoginReceiveController instance,
      Lazy<SettingConfigStore> settingConfigStoreProvider) {
    instance.settingConfigStoreLazy = settingConfigStoreProvider;
  }

  public static void injectTrackingSession(WhatsappLoginReceiveController instance,
      Lazy<WhatsappLoginTrackingSession> trackingSessionProvider) {
    instance.trackingSessionLazy = trackingSessionProvider;
  }

  public static void injectUserLoginStore(WhatsappLoginReceiveController instance,
      Lazy<UserLoginStore> userLoginStoreProvider) {
    instance.userLoginStoreLazy = userLoginStoreProvider;
  }
}
