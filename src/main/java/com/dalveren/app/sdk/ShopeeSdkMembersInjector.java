/*
 * Assigns ShopeeSdkManager's four package-private fields from providers supplied by the SDK
 * component. injectMembers resolves the application object and SdkModules right away. It wraps the
 * send-chat and SDK interactors in DoubleCheck.lazy, so each is built on the first Lazy.get() and
 * reused afterwards for that manager. Each static inject method is a bare assignment, and create
 * does the same as the constructor.
 */
package com.dalveren.app.sdk;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.SdkInteractor;
import com.dalveren.app.domain.interactor.SendChatInteractor;
import com.dalveren.sdk.modules.SdkModules;

import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ShopeeSdkMembersInjector implements MembersInjector<ShopeeSdkManager> {
  private final Provider<ShopeeApplication> appComponentProvider;
  private final Provider<SdkModules> modulesProvider;
  private final Provider<SendChatInteractor> sendChatProvider;
  private final Provider<SdkInteractor> interactorProvider;

  public ShopeeSdkMembersInjector(Provider<ShopeeApplication> appComponentProvider, Provider<SdkModules> modulesProvider, Provider<SendChatInteractor> sendChatProvider, Provider<SdkInteractor> interactorProvider) {
    this.appComponentProvider = appComponentProvider;
    this.modulesProvider = modulesProvider;
    this.sendChatProvider = sendChatProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ShopeeSdkManager> create(Provider<ShopeeApplication> appComponentProvider, Provider<SdkModules> modulesProvider, Provider<SendChatInteractor> sendChatProvider, Provider<SdkInteractor> interactorProvider) {
    return new ShopeeSdkMembersInjector(appComponentProvider, modulesProvider, sendChatProvider, interactorProvider);
  }

  @Override
  public void injectMembers(ShopeeSdkManager instance) {
    // The application object and SdkModules are resolved eagerly, so whatever the modules provider
    // builds happens during injection, inside the manager's constructor.
    injectComponent(instance, appComponentProvider.get());
    injectModules(instance, modulesProvider.get());
    // A new DoubleCheck wraps the provider on each injectMembers call, so re-injection yields new
    // lazies with empty caches.
    injectSendChatProvider(instance, DoubleCheck.lazy(sendChatProvider));
    injectInteractorProvider(instance, DoubleCheck.lazy(interactorProvider));
  }

    public static void injectComponent(ShopeeSdkManager shopeeSdkManager, ShopeeApplication appComponent) {
        shopeeSdkManager.appComponent = appComponent;
    }

    public static void injectModules(ShopeeSdkManager shopeeSdkManager, SdkModules modules) {
        shopeeSdkManager.modules = modules;
    }

    public static void injectSendChatProvider(ShopeeSdkManager shopeeSdkManager, Lazy<SendChatInteractor> interactor) {
        shopeeSdkManager.sendChatProvider = interactor;
    }

    public static void injectInteractorProvider(ShopeeSdkManager shopeeSdkManager, Lazy<SdkInteractor> interactor) {
        shopeeSdkManager.interactorProvider = interactor;
    }
}
