package com.dalveren.app.tracking.firebase;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.util.StorageBenchmarkHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for ReactPerformanceTracker (constructor injection): each get() builds a tracker over
 * the instance manager, config, benchmark helper and setting store its providers hand out.
 */
public final class ReactPerformanceTrackerFactory implements Factory<ReactPerformanceTracker> {

    private final Provider<ReactInstanceManager> managerProvider;
    private final Provider<ReactConfig> configProvider;
    private final Provider<StorageBenchmarkHelper> benchmarkUtilProvider;
    private final Provider<SettingConfigStore> settingConfigStoreProvider;

    public ReactPerformanceTrackerFactory(Provider<ReactInstanceManager> managerProvider,
            Provider<ReactConfig> configProvider,
            Provider<StorageBenchmarkHelper> benchmarkUtilProvider,
            Provider<SettingConfigStore> settingConfigStoreProvider) {
        this.managerProvider = managerProvider;
        this.configProvider = configProvider;
        this.benchmarkUtilProvider = benchmarkUtilProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
    }

    @Override
    public ReactPerformanceTracker get() {
        return newInstance(managerProvider.get(), configProvider.get(), benchmarkUtilProvider.get(),
                settingConfigStoreProvider.get());
    }

    public static ReactPerformanceTrackerFactory create(Provider<ReactInstanceManager> managerProvider,
            Provider<ReactConfig> configProvider,
            Provider<StorageBenchmarkHelper> benchmarkUtilProvider,
            Provider<SettingConfigStore> settingConfigStoreProvider) {
        return new ReactPerformanceTrackerFactory(managerProvider, configProvider, benchmarkUtilProvider,
                settingConfigStoreProvider);
    }

    public static ReactPerformanceTracker newInstance(ReactInstanceManager manager, ReactConfig config,
            StorageBenchmarkHelper benchmarkUtil, SettingConfigStore settingConfigStore) {
        return new ReactPerformanceTracker(manager, config, benchmarkUtil, settingConfigStore);
    }
}
