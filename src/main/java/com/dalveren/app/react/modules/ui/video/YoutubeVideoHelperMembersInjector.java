/*
 * Fills YoutubeVideoHelper's two package-private fields under Dagger's MembersInjector contract.
 * The constructor stores one provider per field. Each injectMembers call gets a Navigator and then
 * a SettingConfigStore and assigns them through the static setters, which can also set a single
 * field directly.
 */
package com.dalveren.app.react.modules.ui.video;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoutubeVideoHelperMembersInjector implements MembersInjector<YoutubeVideoHelper> {
  private final Provider<Navigator> youtubeLauncherProvider;
  private final Provider<SettingConfigStore> settingStoreProvider;

  public YoutubeVideoHelperMembersInjector(Provider<Navigator> youtubeLauncherProvider,
      Provider<SettingConfigStore> settingStoreProvider) {
    this.youtubeLauncherProvider = youtubeLauncherProvider;
    this.settingStoreProvider = settingStoreProvider;
  }

  @Override
  public void injectMembers(YoutubeVideoHelper instance) {
    // Whether repeated calls receive new objects depends on each provider's scope.
    injectYoutubeLauncher(instance, youtubeLauncherProvider.get());
    injectSettingStore(instance, settingStoreProvider.get());
  }

  public static void injectYoutubeLauncher(YoutubeVideoHelper instance, Navigator youtubeLauncher) {
    instance.youtubeLauncher = youtubeLauncher;
  }

  public static void injectSettingStore(YoutubeVideoHelper instance,
      SettingConfigStore settingStore) {
    instance.settingStore = settingStore;
  }
}
