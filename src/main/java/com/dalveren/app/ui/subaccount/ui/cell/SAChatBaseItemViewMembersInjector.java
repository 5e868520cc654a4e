package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Sets only the navigator field of ChatOrderCardItemView, with no null check.
 */
public final class SAChatBaseItemViewMembersInjector implements MembersInjector<ChatOrderCardItemView> {
  public static void injectChatUtils(ChatOrderCardItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
