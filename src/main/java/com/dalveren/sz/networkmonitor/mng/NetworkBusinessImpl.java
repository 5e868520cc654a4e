/*
 * Implements the one-time service start and the check throttle, using the state and settings held
 * by NetDataManager.
 */
package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.networkmonitor.api.ConfigReadyCallback;
import com.dalveren.sz.networkmonitor.icall.NetworkBusiness;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeMonitor;
import com.dalveren.sz.networkmonitor.util.NetworkFeatureGate;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

public class NetworkBusinessImpl implements NetworkBusiness {
    @Override
    public void startNetworkService(NetDataManager config, NetworkChangeMonitor networkChange, ConfigReadyCallback callback) {

        // When the feature gate is off, nothing happens and the flag stays false. Otherwise the
        // started flag is set before config is fetched and the receiver registered, so any later
        // call returns without doing anything.
        if (!config.isServiceStarted()&& NetworkFeatureGate.isNetworkMonitorEnabled()) {
            NetworkMonitorLog.logInfo("NetworkBusinessImpl", "initNetWorkService start");

            config.setServiceStarted(true);

            config.fetchConfig(callback);

            networkChange.start();
        }

    }

    @Override
    public boolean isFreqCheckDue(NetDataManager netDataManager) {
        long lastModifyTime = netDataManager.getLastModifyTime();
        long dis = System.currentTimeMillis() - lastModifyTime;
        NetworkMonitorLog.logInfo("NetworkBusinessImpl", "executeFreqCheck dis=" + dis + "，" + netDataManager.getMinTimeInterval());
        // Example: with a 600000 ms minimum and the last change 300000 ms ago, the result is
        // false. At 600000 ms or more it is true, unless a check is already marked as running.
        return dis >= netDataManager.getMinTimeInterval() && !netDataManager.isFreqChecking();
    }
}
