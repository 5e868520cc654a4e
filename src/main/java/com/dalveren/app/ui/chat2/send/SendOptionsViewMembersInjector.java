/*
 * Fills the four package-private collaborator fields of SendOptionsView from providers. The
 * constructor, or create, stores one provider per field, and injectMembers takes one instance from
 * each and assigns it through the matching static setter. The four assignments are independent, so
 * their order does not matter. All of them must finish before initPager, since buildOptions reads
 * the feature flags, chat permissions and setting store, and handleOption reads the event bus.
 */
package com.dalveren.app.ui.chat2.send;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SendOptionsViewMembersInjector implements MembersInjector<SendOptionsView> {
  private final Provider<FeatureToggleManager> featureFlagsProvider;
  private final Provider<RnBundleFeatureFlags> chatPermissionsProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<EventBusHelper> chatSessionProvider;

  public SendOptionsViewMembersInjector(Provider<FeatureToggleManager> featureFlagsProvider, Provider<RnBundleFeatureFlags> chatPermissionsProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<EventBusHelper> chatSessionProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.chatPermissionsProvider = chatPermissionsProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.chatSessionProvider = chatSessionProvider;
  }

  public static MembersInjector<SendOptionsView> create(Provider<FeatureToggleManager> featureFlagsProvider, Provider<RnBundleFeatureFlags> chatPermissionsProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<EventBusHelper> chatSessionProvider) {
    return new SendOptionsViewMembersInjector(featureFlagsProvider, chatPermissionsProvider, settingConfigStoreProvider, chatSessionProvider);
  }

  @Override
  public void injectMembers(SendOptionsView instance) {
    // Calls get on each provider once per injection, so whether instances are shared between views
    // depends on the providers supplied.
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectChatPermissions(instance, chatPermissionsProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectChatSession(instance, chatSessionProvider.get());
  }

  /**
   * These static setters let a single field be set directly with a given instance, without going
   * through the providers.
   */
  public static void injectFeatureFlags(SendOptionsView instance, FeatureToggleManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectChatPermissions(SendOptionsView instance,
      RnBundleFeatureFlags chatPermissions) {
    instance.chatPermissions = chatPermissions;
  }

  public static void injectSettingConfigStore(SendOptionsView instance,
      SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectChatSession(SendOptionsView instance, EventBusHelper chatSession) {
    instance.chatSession = chatSession;
  }
}
