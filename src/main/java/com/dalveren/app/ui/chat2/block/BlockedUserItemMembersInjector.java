/*
 * Fills a BlockedUserItemView's event bus, navigator and user info from three providers.
 * injectMembers asks each provider for a value on every call, in that order. Each static helper
 * assigns a single package-visible field directly.
 */
package com.dalveren.app.ui.chat2.block;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;


public final class BlockedUserItemMembersInjector implements MembersInjector<BlockedUserItemView> {
  private final Provider<EventBusHelper> eventBusProvider;
  private final Provider<Navigator> routerProvider;
  private final Provider<UserInfo> userInfoProvider;

  public BlockedUserItemMembersInjector(Provider<EventBusHelper> eventBusProvider, Provider<Navigator> routerProvider, Provider<UserInfo> userInfoProvider) {
    this.eventBusProvider = eventBusProvider;
    this.routerProvider = routerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Plain factory for the constructor; the providers are held, not queried, until injectMembers
   * runs.
   */
  public static MembersInjector<BlockedUserItemView> create(Provider<EventBusHelper> eventBusProvider, Provider<Navigator> routerProvider, Provider<UserInfo> userInfoProvider) {
    return new BlockedUserItemMembersInjector(eventBusProvider, routerProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(BlockedUserItemView instance) {
    // get() runs once per row, so whether rows share one instance depends on each provider.
    injectEventBus(instance, eventBusProvider.get());
    injectRouter(instance, routerProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


    public static void injectEventBus(BlockedUserItemView instance, EventBusHelper eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectRouter(BlockedUserItemView instance, Navigator router) {
        instance.router = router;
    }

    public static void injectUserInfo(BlockedUserItemView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
