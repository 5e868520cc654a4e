/*
 * Stores the Transport and P2P rollout percentages and three timing values, and tests the current
 * user id against each percentage; a user id of 0 opts out of both.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.Serializable;

public class MMSTransportSdkUserPercentageModel implements Serializable {
    public int Transport=0;
    public int P2P=0;
    public int httpTop2pCacheTime=0;
    public int p2pDANGERTime=2000;
    public int p2pQuickOffset=5000;

    public int getP2pPercentageValue() {
        long sum = CommonUtilsApi.getUserId();
        if (sum == 0) {
            return 0;
        }
        // P2P buckets on the two digits above the last two, so it is independent of Transport's
        // bucket: id 123456 gives 1234 % 100 + 1 = 35, so a P2P value of 35 or more returns 1.
        long aa = sum / 100 % 100 + 1;
        if (aa <= P2P) {
            return 1;
        }
        return 0;
    }
    public int getTransportPercentageValue() {
        long sum = CommonUtilsApi.getUserId();
        if (sum == 0) {
            return 0;
        }
        long aa = sum % 100 + 1;
        if (aa <= Transport) {
            return 1;
        }
        return 0;
    }
}
