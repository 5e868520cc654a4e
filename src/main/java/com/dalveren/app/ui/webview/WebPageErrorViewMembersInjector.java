package com.dalveren.app.ui.webview;

import com.dalveren.app.util.NetworkStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the connectivity source WebPageErrorView reads when it picks its error content.
 */
public final class WebPageErrorViewMembersInjector implements MembersInjector<WebPageErrorView> {
  private final Provider<NetworkStateProvider> networkUtilProvider;

  public WebPageErrorViewMembersInjector(Provider<NetworkStateProvider> networkUtilProvider) {
    this.networkUtilProvider = networkUtilProvider;
  }

  public static MembersInjector<WebPageErrorView> create(Provider<NetworkStateProvider> networkUtilProvider) {
    return new WebPageErrorViewMembersInjector(networkUtilProvider);
  }

  @Override
  public void injectMembers(WebPageErrorView instance) {
    injectNetworkUtil(instance, networkUtilProvider.get());
  }

  public static void injectNetworkUtil(WebPageErrorView instance, NetworkStateProvider networkUtil) {
    instance.networkUtil = networkUtil;
  }
}
