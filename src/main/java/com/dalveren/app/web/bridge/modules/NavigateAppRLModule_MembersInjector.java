package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.util.AppUtilHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NavigateAppRLModule_MembersInjector implements MembersInjector<NavigateAppRLModule> {
  private final Provider<AppUtilHelper> mAppPathHelperProvider;

  public NavigateAppRLModule_MembersInjector(Provider<AppUtilHelper> mAppPathHelperProvider) {
    this.mAppPathHelperProvider = mAppPathHelperProvider;
  }

  public static MembersInjector<NavigateAppRLModule> create(Provider<AppUtilHelper> mAppPathHelperProvider) {
    return new NavigateAppRLModule_MembersInjector(mAppPathHelperProvider);
  }

  @Override
  public void injectMembers(NavigateAppRLModule instance) {
    injectMAppPathHelper(instance, mAppPathHelperProvider.get());
  }

  public static void injectMAppPathHelper(NavigateAppRLModule instance, AppUtilHelper mAppPathHelper) {
    instance.mAppPathHelper = mAppPathHelper;
  }
}
