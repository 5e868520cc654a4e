/*
 * Sets the two injectable fields of a ChatCellItemView, dataStore and util, from Dagger providers.
 * injectMembers calls get() on each provider once per call and passes the results to the static
 * setters. Those setters can also be called directly to assign one field at a time, and the
 * providers' own scoping decides whether views share instances.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;


import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.util.Navigator;

public final class ChatCellMembersInjector implements MembersInjector<ChatCellItemView> {
  private final Provider<DeviceStore> dataStoreProvider;
  private final Provider<Navigator> utilProvider;

  public ChatCellMembersInjector(Provider<DeviceStore> dataStoreProvider, Provider<Navigator> utilProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.utilProvider = utilProvider;
  }

  public static MembersInjector<ChatCellItemView> create(Provider<DeviceStore> dataStoreProvider, Provider<Navigator> utilProvider) {
    return new ChatCellMembersInjector(dataStoreProvider, utilProvider);
  }

  @Override
  public void injectMembers(ChatCellItemView instance) {
    injectDataStore(instance, dataStoreProvider.get());
    injectUtil(instance, utilProvider.get());
  }


    public static void injectDataStore(ChatCellItemView instance, DeviceStore dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectUtil(ChatCellItemView instance, Navigator util) {
        instance.util = util;
    }
}
