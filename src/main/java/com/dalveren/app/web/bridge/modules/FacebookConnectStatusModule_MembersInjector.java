package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.FacebookGraphApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FacebookConnectStatusModule_MembersInjector implements MembersInjector<FacebookConnectStatusModule> {
  private final Provider<LoginSessionManager> loginManagerProvider;
  private final Provider<FacebookGraphApi> mFacebookGraphAPIProvider;

  public FacebookConnectStatusModule_MembersInjector(Provider<LoginSessionManager> loginManagerProvider, Provider<FacebookGraphApi> mFacebookGraphAPIProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.mFacebookGraphAPIProvider = mFacebookGraphAPIProvider;
  }

  public static MembersInjector<FacebookConnectStatusModule> create(Provider<LoginSessionManager> loginManagerProvider, Provider<FacebookGraphApi> mFacebookGraphAPIProvider) {
    return new FacebookConnectStatusModule_MembersInjector(loginManagerProvider, mFacebookGraphAPIProvider);
  }

  @Override
  public void injectMembers(FacebookConnectStatusModule instance) {
    injectLoginManager(instance, loginManagerProvider.get());
    injectMFacebookGraphAPI(instance, mFacebookGraphAPIProvider.get());
  }

  public static void injectLoginManager(FacebookConnectStatusModule instance, LoginSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectMFacebookGraphAPI(FacebookConnectStatusModule instance, FacebookGraphApi mFacebookGraphAPI) {
    instance.mFacebookGraphAPI = mFacebookGraphAPI;
  }
}
