/*
 * Contract for deciding whether a frequency check is due and for starting the monitoring service,
 * both driven by the shared NetDataManager.
 */
package com.dalveren.sz.networkmonitor.icall;

import com.dalveren.sz.networkmonitor.api.ConfigReadyCallback;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeMonitor;

public interface NetworkBusiness {

    boolean isFreqCheckDue(NetDataManager config);

    void startNetworkService(NetDataManager config, NetworkChangeMonitor networkChange, ConfigReadyCallback callback);

}
