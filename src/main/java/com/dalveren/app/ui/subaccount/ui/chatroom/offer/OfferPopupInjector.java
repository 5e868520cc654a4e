/*
 * Fills an OfferView's scope, presenter and navigator fields for Dagger; injectMembers pulls one
 * instance from each provider, in that order, and passes it to a static setter.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OfferPopupInjector implements MembersInjector<OfferView> {
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<OfferChatPresenter> presenterProvider;
  private final Provider<Navigator> navigatorProvider;

  public OfferPopupInjector(Provider<PresenterScope> scopeProvider, Provider<OfferChatPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    this.scopeProvider = scopeProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<OfferView> create(Provider<PresenterScope> scopeProvider, Provider<OfferChatPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new OfferPopupInjector(scopeProvider, presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(OfferView instance) {
    // injectLocalization stores the PresenterScope in mScope, and injectSessionManager stores the
    // Navigator in mNavigator.
    injectLocalization(instance, scopeProvider.get());
    // The presenter comes from its own provider, so whether several views share one presenter
    // depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectSessionManager(instance, navigatorProvider.get());
  }

   public static void injectLocalization(OfferView view, PresenterScope scope) {
      view.mScope = scope;
   }

   public static void injectPresenter(OfferView view, OfferChatPresenter presenter) {
      view.mPresenter = presenter;
   }

   public static void injectSessionManager(OfferView view, Navigator navigator) {
      view.mNavigator = navigator;
   }
}
