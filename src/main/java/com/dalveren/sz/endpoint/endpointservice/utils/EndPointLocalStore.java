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
            String str = StrategySpStore.loadStrategyString(context);
            if (!TextUtils.isEmpty(str)) {
                ShopeeLog.log("PbFileUtils", "SPSTR: " + str);
                endPointData = gson.fromJson(str, EndPointData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endPointData;
    }

    public static void saveEndPointData(Context context, EndPointData endPointData) {
        String str = new Gson().toJson(endPointData);
        StrategySpStore.saveStrategyString(context, str);
    }
}
