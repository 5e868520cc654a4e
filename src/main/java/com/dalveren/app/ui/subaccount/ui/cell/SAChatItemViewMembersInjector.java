package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Sets only the navigator field of ChatProductCardView, with no check.
 */
public final class SAChatItemViewMembersInjector implements MembersInjector<ChatProductCardView> {
  public static void injectChatUtils(ChatProductCardView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
