/*
 * Fills five Lazy-wrapped fields of a WhatsappLoginReceiveController that has already been
 * constructed. injectMembers asks each provider for a Lazy handle and passes it to a static
 * setter, which writes the matching controller field directly. Only the handles are stored, so the
 * interactor, tracker, stores and tracking session are not resolved here; the controller obtains
 * each one when it calls get on the handle. Code that already holds the values can call the static
 * setters on their own.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsappLoginReceiveControllerMembersInjector implements MembersInjector<WhatsappLoginReceiveController> {
  private final Provider<Lazy<CheckWhatsappUrlInteractor>> authInteractorProvider;
  private final Provider<Lazy<ScreenTracker>> trackerFactoryProvider;
  private final Provider<Lazy<SettingConfigStore>> settingConfigStoreProvider;
  private final Provider<Lazy<WhatsappLoginTrackingSession>> trackingSessionProvider;
  private final Provider<Lazy<UserLoginStore>> userLoginStoreProvider;

  /**
   * Only stores the providers; nothing is drawn from them until injectMembers runs.
   */
  public WhatsappLoginReceiveControllerMembersInjector(Provider<Lazy<CheckWhatsappUrlInteractor>> authInteractorProvider, Provider<Lazy<ScreenTracker>> trackerFactoryProvider, Provider<Lazy<SettingConfigStore>> settingConfigStoreProvider, Provider<Lazy<WhatsappLoginTrackingSession>> trackingSessionProvider, Provider<Lazy<UserLoginStore>> userLoginStoreProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.trackerFactoryProvider = trackerFactoryProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.trackingSessionProvider = trackingSessionProvider;
    this.userLoginStoreProvider = userLoginStoreProvider;
  }

  public static MembersInjector<WhatsappLoginReceiveController> create(Provider<Lazy<CheckWhatsappUrlInteractor>> authInteractorProvider, Provider<Lazy<ScreenTracker>> trackerFactoryProvider, Provider<Lazy<SettingConfigStore>> settingConfigStoreProvider, Provider<Lazy<WhatsappLoginTrackingSession>> trackingSessionProvider, Provider<Lazy<UserLoginStore>> userLoginStoreProvider) {
    return new WhatsappLoginReceiveControllerMembersInjector(authInteractorProvider, trackerFactoryProvider, settingConfigStoreProvider, trackingSessionProvider, userLoginStoreProvider);
  }

  @Override
  public void injectMembers(WhatsappLoginReceiveController instance) {
    // Runs after the controller is constructed, so these fields are still unset while its
    // constructor runs; each provider is asked once per injection.
    injectAuthInteractor(instance, authInteractorProvider.get());
    injectTrackerFactory(instance, trackerFactoryProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectTrackingSession(instance, trackingSessionProvider.get());
    injectUserLoginStore(instance, userLoginStoreProvider.get());
  }

  /**
   * The handle from authInteractorProvider ends up in checkWhatsappUrlInteractorLazy.
   */
  public static void injectAuthInteractor(WhatsappLoginReceiveController instance,
      Lazy<CheckWhatsappUrlInteractor> checkWhatsappUrlInteractorProvider) {
    instance.checkWhatsappUrlInteractorLazy = checkWhatsappUrlInteractorProvider;
  }

  /**
   * The handle from trackerFactoryProvider is stored in marketingTrackingSessionLazy; the field
   * names do not follow the provider names.
   */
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
