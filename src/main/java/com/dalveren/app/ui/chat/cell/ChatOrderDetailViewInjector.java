/*
 * Dagger members injector for ChatOrderDetailView that fills its Navigator, EventBusHelper, and
 * UserInfo fields from three providers. injectMembers takes one value from each provider per call
 * and hands it to a static setter. The setters can also be called on their own, and each one
 * assigns a single package-visible field. The view's constructor relies on this through its
 * component before any view is bound, so all three fields are set by the time accept or a click
 * handler runs.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatOrderDetailViewInjector implements MembersInjector<ChatOrderDetailView> {
  private final Provider<Navigator> trackingHelperProvider;
  private final Provider<EventBusHelper> settingsProvider;
  private final Provider<UserInfo> userInfoProvider;

  public ChatOrderDetailViewInjector(Provider<Navigator> trackingHelperProvider, Provider<EventBusHelper> settingsProvider, Provider<UserInfo> userInfoProvider) {
    this.trackingHelperProvider = trackingHelperProvider;
    this.settingsProvider = settingsProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<ChatOrderDetailView> create(Provider<Navigator> trackingHelperProvider, Provider<EventBusHelper> settingsProvider, Provider<UserInfo> userInfoProvider) {
    return new ChatOrderDetailViewInjector(trackingHelperProvider, settingsProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ChatOrderDetailView instance) {
    // The order does not matter here, because each call only assigns one independent field.
    injectImageHelper(instance, trackingHelperProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectImageHelper(ChatOrderDetailView instance,
      Navigator trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectSettings(ChatOrderDetailView instance, EventBusHelper settings) {
    instance.settings = settings;
  }

  public static void injectUserInfo(ChatOrderDetailView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
