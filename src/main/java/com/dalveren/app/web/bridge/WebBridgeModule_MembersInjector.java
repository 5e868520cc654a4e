package com.dalveren.app.web.bridge;

import android.app.Activity;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.sharing.Sharing;

import javax.inject.Provider;

import dagger.MembersInjector;

/** Fills WebBridgeModule's activity, UI event bus and sharing. */
public final class WebBridgeModule_MembersInjector implements MembersInjector<WebBridgeModule> {
  private final Provider<Activity> mActivityProvider;
  private final Provider<EventBusHelper> mUIEventBusProvider;
  private final Provider<Sharing> sharingProvider;

  public WebBridgeModule_MembersInjector(Provider<Activity> mActivityProvider, Provider<EventBusHelper> mUIEventBusProvider, Provider<Sharing> sharingProvider) {
    this.mActivityProvider = mActivityProvider;
    this.mUIEventBusProvider = mUIEventBusProvider;
    this.sharingProvider = sharingProvider;
  }

  public static MembersInjector<WebBridgeModule> create(Provider<Activity> mActivityProvider, Provider<EventBusHelper> mUIEventBusProvider, Provider<Sharing> sharingProvider) {
    return new WebBridgeModule_MembersInjector(mActivityProvider, mUIEventBusProvider, sharingProvider);
  }

  @Override
  public void injectMembers(WebBridgeModule instance) {
    injectMActivity(instance, mActivityProvider.get());
    injectMUIEventBus(instance, mUIEventBusProvider.get());
    injectSharing(instance, sharingProvider.get());
  }

  public static void injectMActivity(WebBridgeModule instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }

  public static void injectMUIEventBus(WebBridgeModule instance, EventBusHelper mUIEventBus) {
    instance.mUIEventBus = mUIEventBus;
  }

  public static void injectSharing(WebBridgeModule instance, Sharing sharing) {
    instance.sharing = sharing;
  }
}
