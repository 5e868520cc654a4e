/*
 * Injects a Navigator into an existing ChatOrderCardItemView. injectMembers takes one value from
 * the stored provider on each call and hands it to injectChatUtils, which assigns the view's
 * navigator field.
 */
package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatBaseItemViewMembersInjector implements MembersInjector<ChatOrderCardItemView> {
  private final Provider<Navigator> navigatorProvider;

  public SAChatBaseItemViewMembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ChatOrderCardItemView> create(Provider<Navigator> navigatorProvider) {
    return new SAChatBaseItemViewMembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ChatOrderCardItemView instance) {
    injectChatUtils(instance, navigatorProvider.get());
  }

  /**
   * Static, so callers can set the navigator without a provider. The value is not checked for
   * null.
   */
  public static void injectChatUtils(ChatOrderCardItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
