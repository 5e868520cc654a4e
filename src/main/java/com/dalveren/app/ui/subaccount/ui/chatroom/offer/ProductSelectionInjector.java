package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters that write dependencies into OfferListView fields. injectLocalization stores the
 * PresenterScope in scope and injectSessionManager stores the Navigator.
 */
public final class ProductSelectionInjector implements MembersInjector<OfferListView> {
   public static void injectActivity(OfferListView view, Activity activity) {
      view.activity = activity;
   }

   public static void injectLocalization(OfferListView view, PresenterScope scope) {
      view.scope = scope;
   }

   public static void injectPresenter(OfferListView view, OfferListPresenter presenter) {
      view.presenter = presenter;
   }

   public static void injectSessionManager(OfferListView view, Navigator navigator) {
      view.navigator = navigator;
   }
}
