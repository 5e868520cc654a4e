package com.dalveren.app.ui.chat2.offer.make;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

/**
 * Sets the package-private fields. scrollHelper and presenter must be set before initViews uses
 * them, and activity before closeActivity.
 */
public final class OfferProductListCell_MembersInjector implements dagger.b<OfferProductListCell> {
  public static void injectScrollHelper(OfferProductListCell instance,
                                        PresenterScope scrollHelper) {
    instance.scrollHelper = scrollHelper;
  }

  public static void injectPresenter(OfferProductListCell instance,
                                     OfferProductPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(OfferProductListCell instance, Activity activity) {
    instance.activity = activity;
  }
}
