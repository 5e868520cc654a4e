/*
 * Keeps the frequency settings and service state flags that the monitoring code shares.
 * fetchConfig runs a ConfigInitTask on the ThreadKit task executor, and that task's listener
 * stores the model the getters read. Until a model is stored, the getters return fixed defaults.
 * The state flags are plain get/set pairs; NetworkBusinessImpl uses them to avoid starting twice
 * or running overlapping checks.
 */
package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.networkmonitor.api.ConfigFileStore;
import com.dalveren.sz.networkmonitor.api.ConfigReadyCallback;
import com.dalveren.sz.networkmonitor.data.NetBasicModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.task.ConfigInitTask;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.szthreadkit.ThreadKit;

public class NetDataManager {
    private ConfigFileStore config;
    /**
     * Volatile because the config task's listener writes it while callers on other threads read
     * it; it stays null until a model arrives.
     */
    private volatile NetworkFrequecyModel frequencyModel;
    private NetBasicModel basicModel;
    private volatile boolean freqChecking = false;
    private volatile boolean serviceStarted = false;
    private boolean autoDetect = true;

    public NetDataManager(ConfigFileStore config) {
        basicModel = new NetBasicModel();
        this.config = config;
    }

    private void requestConfig(ConfigReadyCallback callback) {
        ConfigInitTask configInitTask = new ConfigInitTask(config, new ConfigInitTask.ConfigListener() {
            @Override
            public void onConfigLoaded(NetworkFrequecyModel serverModel) {
                // Only the interval, minimum interval and mtr count are copied into a fresh model.
                // A server model therefore always replaces any local model already stored.
                if(serverModel!=null){
                    NetworkMonitorLog.logInfo("NetDataManager","onConfigGet "+serverModel.toString());
                    NetworkFrequecyModel networkFrequecyModel = new NetworkFrequecyModel();
                    networkFrequecyModel.setTimeInterval(serverModel.getTimeInterval());
                    networkFrequecyModel.setMinTimeInterval(serverModel.getMinTimeInterval());
                    networkFrequecyModel.setMtrCount(serverModel.getMtrCount());
                    frequencyModel = networkFrequecyModel;
                }
            }

            @Override
            public void onConfigUpdated(NetworkFrequecyModel localModel) {
                NetworkMonitorLog.logInfo("NetDataManager","onConfigRead finish");
                // A local model is used only while nothing is stored, so it never overrides server
                // values that arrived first.
                if (frequencyModel == null&&localModel!=null) {
                    frequencyModel = localModel;
                }
            }
        },callback);
        ThreadKit.getTaskExecutor().execute(configInitTask);

    }

    public long getLastModifyTime() {
        if (frequencyModel != null) {
            return frequencyModel.getLastModifyTime();
        }
        // Zero when nothing is loaded, so the elapsed time in isFreqCheckDue equals the current
        // epoch time and the check counts as due.
        return 0;
    }

    public int getMtrCount() {
        if (frequencyModel != null) {
            return frequencyModel.getMtrCount();
        }

        return 10;
    }

    public long getTimeInterval() {
        if (frequencyModel != null) {
            return frequencyModel.getTimeInterval();
        }
        // Falls back to 15 minutes, which is 900000 ms.
        return 15 * 60 * 1000;
    }

    public long getMinTimeInterval() {
        if (frequencyModel != null) {
            return frequencyModel.getMinTimeInterval();
        }
        // Falls back to 10 minutes, which is 600000 ms; this is the shortest gap isFreqCheckDue
        // accepts between checks.
        return 10 * 60 * 1000;
    }

    public void fetchConfig(ConfigReadyCallback callback) {
        requestConfig(callback);
    }

    public boolean isAutoDetect() {
        return autoDetect;
    }

    public boolean isServiceStarted() {
        return serviceStarted;
    }

    public boolean isFreqChecking() {
        return freqChecking;
    }

    public void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    public void setServiceStarted(boolean serviceStarted) {
        this.serviceStarted = serviceStarted;
    }

    public void setFreqChecking(boolean freqChecking) {
        this.freqChecking = freqChecking;
    }

    public void setModifyTime(long time) {
        NetworkMonitorLog.logInfo("NetDataManager", "setModifyTime " + time);
        // Dropped while no model is loaded, so getLastModifyTime keeps returning 0 until config
        // arrives.
        if (frequencyModel != null) {
            frequencyModel.setLastModifyTime(time);
        }
    }

    public void setShouldDetect(boolean shoudlDetect) {
        if(basicModel!=null){
            basicModel.setShouldDetect(shoudlDetect);
        }
    }
}
