/*
 * Runnable that loads network monitoring settings in two stages, first from the local store and
 * then from a remote fetch. The stored JSON is parsed with Gson, converted to a frequency model
 * and pushed to onConfigUpdated, after which the ready callback fires. The remote stage runs
 * whether or not the local stage failed, and it delivers a non-null result to onConfigLoaded. Both
 * the listener and the callback must be set, or run does nothing.
 */
package com.dalveren.sz.networkmonitor.task;

import com.dalveren.sz.networkmonitor.api.ConfigDataGetter;
import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.api.ConfigReadyCallback;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.util.NetworkFeatureGate;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

public class ConfigInitTask implements Runnable {
    /**
     * Source of the cached config text, which is also handed to the remote fetcher.
     */
    private ConfigFileStore configFetcher;
    private ConfigListener listener;
    private ConfigReadyCallback doneCallback;

    public interface ConfigListener {
        /**
         * 数据初始化
         * @param frequencyModel
         */
        void onConfigUpdated(NetworkFrequecyModel frequencyModel);

        /**
         * 远程拉配置
         * @param frequencyModel
         */
        void onConfigLoaded(NetworkFrequecyModel frequencyModel);
    }

    public ConfigInitTask(ConfigFileStore store, ConfigListener listener, ConfigReadyCallback callback) {
        this.configFetcher = store;
        this.listener = listener;
        this.doneCallback = callback;
    }
    @Override
    public void run() {
        // Both are required. If either is missing, neither stage runs and no callback ever fires.
        if (listener == null || doneCallback == null) {
            return;
        }

        try {
            String configStr = configFetcher.readConfig();
            // A null or empty string makes Gson return null, and that null is passed on to the
            // conversion.
            NetworkConfigModel configModel = new com.google.gson.Gson().fromJson(configStr, NetworkConfigModel.class);

            NetworkFrequecyModel res = NetworkFeatureGate.toFrequencyModel(configModel);

            // A null model from the conversion skips onConfigUpdated but still reaches onConfigReady.
            // onConfigReady is skipped only when reading, parsing or the listener throws.
            if (res != null) {
                listener.onConfigUpdated(res);
            }

            doneCallback.onConfigReady();
        } catch (Throwable e) {
            NetworkMonitorLog.logError(e, "NetInitialTask error 1");
        }

        // Runs even when the local stage threw, so a missing or corrupt cache still gets a remote
        // attempt.
        try {
            ConfigDataGetter dataFetcher = new ConfigDataGetter();

            dataFetcher.fetchConfig(configFetcher, new ConfigDataGetter.ConfigCallback() {
                @Override
                public void onConfigLoaded(NetworkFrequecyModel frequecyModel) {
                    NetworkMonitorLog.logInfo("NetInitialTask", "onDataGet success ");
                    // A null result is logged as success but not forwarded to the listener.
                    if (frequecyModel != null) {
                        listener.onConfigLoaded(frequecyModel);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    // Errors are only logged, and no listener method is called.
                    NetworkMonitorLog.logInfo("NetInitialTask", "NetInitialTask get config " + code + "," + error);
                }
            });

        } catch (Throwable e) {
            NetworkMonitorLog.logError(e, "NetInitialTask error 3");
        }
    }
}
