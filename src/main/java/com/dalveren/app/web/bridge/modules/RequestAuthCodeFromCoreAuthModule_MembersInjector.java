package com.dalveren.app.web.bridge.modules;

import com.dalveren.app.network.http.api.UserAccountApi;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

public final class RequestAuthCodeFromCoreAuthModule_MembersInjector implements MembersInjector<RequestAuthCodeFromCoreAuthModule> {
  private final Provider<UserAccountApi> userAPIProvider;

  public RequestAuthCodeFromCoreAuthModule_MembersInjector(Provider<UserAccountApi> userAPIProvider) {
    this.userAPIProvider = userAPIProvider;
  }

  public static MembersInjector<RequestAuthCodeFromCoreAuthModule> create(Provider<UserAccountApi> userAPIProvider) {
    return new RequestAuthCodeFromCoreAuthModule_MembersInjector(userAPIProvider);
  }

  @Override
  public void injectMembers(RequestAuthCodeFromCoreAuthModule instance) {
    injectUserAPI(instance, DoubleCheck.lazy(userAPIProvider));
  }

  public static void injectUserAPI(RequestAuthCodeFromCoreAuthModule instance, Lazy<UserAccountApi> userAPI) {
    instance.userAPI = userAPI;
  }
}
