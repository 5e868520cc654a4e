/*
 * Gives an existing ChatProductCardView its Navigator. Each injectMembers call fetches a value
 * from the one stored provider and passes it to injectChatUtils, whose only step is writing the
 * view's navigator field.
 */
package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatItemViewMembersInjector implements MembersInjector<ChatProductCardView> {
  private final Provider<Navigator> navigatorProvider;

  public SAChatItemViewMembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ChatProductCardView> create(Provider<Navigator> navigatorProvider) {
    return new SAChatItemViewMembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ChatProductCardView instance) {
    injectChatUtils(instance, navigatorProvider.get());
  }

  /**
   * Replaces any earlier navigator without checking for null.
   */
  public static void injectChatUtils(ChatProductCardView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
