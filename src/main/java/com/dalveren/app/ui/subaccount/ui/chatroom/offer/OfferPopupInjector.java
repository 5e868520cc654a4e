package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters for OfferView fields. injectLocalization stores the PresenterScope in mScope and
 * injectSessionManager stores the Navigator in mNavigator.
 */
public final class OfferPopupInjector implements MembersInjector<OfferView> {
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
