/*
 * Sets the navigator, presenter and scope fields of a ServerConfigView from Dagger providers.
 * create builds the injector, and injectMembers fetches one value per provider and passes it to
 * the static setters, which a component may also call one at a time.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ServerConfigView: sets its injected fields.
 */
public final class BaseViewMembersInjector implements MembersInjector<ServerConfigView> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ServerConfigPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;

  public BaseViewMembersInjector(Provider<Navigator> navigatorProvider, Provider<ServerConfigPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<ServerConfigView> create(Provider<Navigator> navigatorProvider, Provider<ServerConfigPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    return new BaseViewMembersInjector(navigatorProvider, presenterProvider, scopeProvider);
  }

  @Override
  public void injectMembers(ServerConfigView instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  /**
   * The Navigator is stored in the field named settingsHelper.
   */
  public static void injectNavigator(ServerConfigView instance, Navigator settingsHelper) {
    instance.settingsHelper = settingsHelper;
  }

  public static void injectPresenter(ServerConfigView instance, ServerConfigPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The PresenterScope is stored in the field named sessionManager.
   */
  public static void injectScope(ServerConfigView instance, PresenterScope sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
