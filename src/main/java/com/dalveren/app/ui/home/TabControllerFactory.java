/*
 * Dagger factory that supplies TabConfigs. Each get() fetches a feature-toggle manager and a
 * settings store from their providers and passes them to the module's provide method. The static
 * provideTabConfigs makes that call and, because the method is not marked nullable, rejects a null
 * result with a NullPointerException that carries the message shown.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.home.tabcontroller.TabConfigs;
import com.dalveren.app.util.FeatureToggleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabControllerFactory implements Factory<TabConfigs> {
	private final TabControllerModule module;

	private final Provider<FeatureToggleManager> featureToggleManagerProvider;

	private final Provider<SettingConfigStore> settingConfigStoreProvider;

	public TabControllerFactory(
			TabControllerModule module,
			Provider<FeatureToggleManager> featureToggleManagerProvider,
			Provider<SettingConfigStore> settingConfigStoreProvider) {
		this.module = module;
		this.featureToggleManagerProvider = featureToggleManagerProvider;
		this.settingConfigStoreProvider = settingConfigStoreProvider;
	}

	/**
	 * Static factory used by generated component code; it holds the module and the providers
	 * without calling them.
	 */
	public static TabControllerFactory create(TabControllerModule module,
			Provider<FeatureToggleManager> featureToggleManagerProvider,
			Provider<SettingConfigStore> settingConfigStoreProvider) {
		return new TabControllerFactory(module, featureToggleManagerProvider,
				settingConfigStoreProvider);
	}

	/**
	 * Static so generated code can call it with values it already has, without going through the
	 * providers.
	 */
	public static TabConfigs provideTabConfigs(TabControllerModule instance,
			FeatureToggleManager featureToggleManager, SettingConfigStore settingConfigStore) {
		TabConfigs tabConfigs = instance.provideTabConfigs(featureToggleManager, settingConfigStore);
		Preconditions.checkNotNull(tabConfigs,
				"Cannot return null from a non-@Nullable @Provides method");
		return tabConfigs;
	}

	/**
	 * Nothing is cached here, and the module builds a new TabConfigs each time, so every get()
	 * returns a new instance.
	 */
	@Override
	public TabConfigs get() {
		return provideTabConfigs(module, featureToggleManagerProvider.get(),
				settingConfigStoreProvider.get());
	}
}
