/*
 * Injects a Navigator into an existing SAChatProductItemView. One provider is held from
 * construction, and injectMembers reads it once per call and passes the result to injectChatUtils.
 */
package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatProductItemViewMembersInjector implements MembersInjector<SAChatProductItemView> {
  private final Provider<Navigator> navigatorProvider;

  public SAChatProductItemViewMembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SAChatProductItemView> create(Provider<Navigator> navigatorProvider) {
    return new SAChatProductItemViewMembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SAChatProductItemView instance) {
    injectChatUtils(instance, navigatorProvider.get());
  }

  /**
   * A single assignment to the view's navigator field with no null check, so a null from the
   * provider is stored as it is.
   */
  public static void injectChatUtils(SAChatProductItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
