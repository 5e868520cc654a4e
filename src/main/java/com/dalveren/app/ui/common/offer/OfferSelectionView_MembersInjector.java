package com.dalveren.app.ui.common.offer;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Copies the offer sheet's presenter and the screen's presenter scope into OfferSelectionView's
 * fields, which stay visible to this package for it.
 */
public final class OfferSelectionView_MembersInjector implements MembersInjector<OfferSelectionView> {
  private final Provider<OfferPresenter> presenterProvider;

  private final Provider<PresenterScope> presenterScopeProvider;

  private OfferSelectionView_MembersInjector(Provider<OfferPresenter> presenterProvider,
      Provider<PresenterScope> presenterScopeProvider) {
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<OfferSelectionView> create(Provider<OfferPresenter> presenterProvider,
      Provider<PresenterScope> presenterScopeProvider) {
    return new OfferSelectionView_MembersInjector(presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(OfferSelectionView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }

  public static void injectPresenter(OfferSelectionView instance, OfferPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(OfferSelectionView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
