/*
 * Sets the Navigator on an existing SAChatOrderItemView. The constructor keeps one provider, and
 * each injectMembers call asks it for a value and forwards that value to injectChatUtils, which
 * writes the view's navigator field.
 */
package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatOrderItemViewMembersInjector implements MembersInjector<SAChatOrderItemView> {
  private final Provider<Navigator> navigatorProvider;

  public SAChatOrderItemViewMembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SAChatOrderItemView> create(Provider<Navigator> navigatorProvider) {
    return new SAChatOrderItemViewMembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SAChatOrderItemView instance) {
    injectChatUtils(instance, navigatorProvider.get());
  }

  /**
   * Usable without an injector instance. It overwrites the field without a check.
   */
  public static void injectChatUtils(SAChatOrderItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
