/*
 * Persists an EndPointData object as JSON through StrategySpStore, so saveEndPointData followed
 * later by loadEndPointData round-trips it with Gson.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.shopeexlog.config.ShopeeLog;

public class EndPointLocalStore {

    public static EndPointData loadEndPointData(Context context) {
        Gson gson = new Gson();
        EndPointData endPointData = null;
        try {
            String strategyJson = StrategySpStore.loadStrategyString(context);
            // An empty stored string, or any exception from reading or parsing, leaves the result
            // null, so callers must handle null.
            if (!TextUtils.isEmpty(strategyJson)) {
                ShopeeLog.log("PbFileUtils", "SPSTR: " + strategyJson);
                endPointData = gson.fromJson(strategyJson, EndPointData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endPointData;
    }

    public static void saveEndPointData(Context context, EndPointData endPointData) {
        String strategyJson = new Gson().toJson(endPointData);
        StrategySpStore.saveStrategyString(context, strategyJson);
    }
}
