/*
 * Copies three services from Dagger providers into the package-visible fields of a DialogView. A
 * caller gets an instance through create, then calls injectMembers once per view. That asks each
 * provider for a value in a fixed order: config store, then Navigator, then EventBusHelper. Each
 * value goes to a static setter, and the setter writes the field directly. The provider named
 * preferencesProvider fills the navigator field, and dataProviderProvider fills eventBusHelper.
 */
package com.dalveren.app.ui.dialog;

import javax.inject.Provider;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class DialogMembersInjector implements MembersInjector<DialogView> {
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<Navigator> preferencesProvider;
  private final Provider<EventBusHelper> dataProviderProvider;

  public DialogMembersInjector(Provider<SettingConfigStore> settingConfigStoreProvider, Provider<Navigator> preferencesProvider, Provider<EventBusHelper> dataProviderProvider) {
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataProviderProvider = dataProviderProvider;
  }

  public static MembersInjector<DialogView> create(Provider<SettingConfigStore> settingConfigStoreProvider, Provider<Navigator> preferencesProvider, Provider<EventBusHelper> dataProviderProvider) {
    return new DialogMembersInjector(settingConfigStoreProvider, preferencesProvider, dataProviderProvider);
  }

  @Override
  public void injectMembers(DialogView instance) {
    // Each call asks every provider again. Whether two views share one instance depends on how the
    // provider's binding is scoped, not on this class.
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDataProvider(instance, dataProviderProvider.get());
  }


    /**
     * These setters are static, so other code in this package can inject a single field into an
     * existing view without building an injector. They assign the fields directly, which only
     * compiles while DialogView keeps those fields visible to this package.
     */
    public static void injectSettingConfigStore(DialogView instance, SettingConfigStore settingConfigStore) {
        instance.settingConfigStore = settingConfigStore;
    }

    public static void injectPreferences(DialogView instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectDataProvider(DialogView instance, EventBusHelper eventBusHelper) {
        instance.eventBusHelper = eventBusHelper;
    }
}
