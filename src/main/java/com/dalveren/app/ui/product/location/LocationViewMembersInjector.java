package com.dalveren.app.ui.product.location;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationViewMembersInjector implements MembersInjector<LocationView> {
  private final Provider<LocationPresenter> presenterProvider;

  private final Provider<PresenterScope> localeUtilProvider;

  public LocationViewMembersInjector(Provider<LocationPresenter> presenterProvider,
      Provider<PresenterScope> localeUtilProvider) {
    this.presenterProvider = presenterProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  public static MembersInjector<LocationView> create(Provider<LocationPresenter> presenterProvider,
      Provider<PresenterScope> localeUtilProvider) {
    return new LocationViewMembersInjector(presenterProvider, localeUtilProvider);
  }

  @Override
  public void injectMembers(LocationView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectLocaleUtil(instance, localeUtilProvider.get());
  }

  public static void injectPresenter(LocationView instance, LocationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocaleUtil(LocationView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }
}
