package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Assigns the navigator field directly; a null argument is stored as is.
 */
public final class SAChatOrderItemViewMembersInjector implements MembersInjector<SAChatOrderItemView> {
  public static void injectChatUtils(SAChatOrderItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
