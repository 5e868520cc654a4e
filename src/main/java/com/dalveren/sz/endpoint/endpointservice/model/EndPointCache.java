/*
 * Holds one process-wide endpoint configuration that other code pushes in through
 * updateMemoryData, and hands it to readers and to one registered callback. getInstance lazily
 * builds the single instance with double-checked locking on the class. getDefaultData parses a
 * built-in JSON snapshot into a fresh EndPointData, and getIntervalTime falls back to a fixed
 * period while no data is loaded. The updating flag is a volatile marker that callers set and read
 * themselves; nothing here changes it.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.endpointservice.EndPointNetClient;

public class EndPointCache {

    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully constructed
     * instance.
     */
    private static volatile EndPointCache instance = null;
    private Object lock = new Object();
    private EndPointData endPointData;
    private volatile boolean updating = false;
    private EndPointNetClient.ResultCallback listener;

    public static EndPointCache getInstance() {
        if (instance == null) {
            synchronized (EndPointCache.class) {
                if (instance == null) {
                    instance = new EndPointCache();
                }
            }
        }
        return instance;
    }

    public static EndPointData getDefaultData() {
        EndPointData registers = null;
        // Holds a single config keyed 100: compression type 0, quality 100, scale 1; upload slices
        // of 1024000 with concurrency 3 and 2 retries; empty domain rules and suffixes.
        String json_data = "{\"ver\":1,\"interval\":7200000,\"ttl\":9000000,\"api_timeout\":4000,\"configs\":{\"100\":{\"compress\":{\"type\":0,\"quality\":100,\"scale\":1},\"upload\":{\"slice\":1024000,\"concurrency\":3,\"retry_count\":2,\"backoff_time\":50,\"default_img_count\":3},\"endpoint\":{\"domain_rules\":{},\"default_suffix\":\"\",\"extend_suffix\":\"\"}}}}";
        Gson gson = new Gson();
        try {
            registers = gson.fromJson(json_data, EndPointData.class);
        } catch (Exception e) {
            e.printStackTrace();
            registers = null;
        }
        return registers;
    }

    public EndPointData getEndPointData() {
        return endPointData;
    }

    /**
     * Returns 180000 (3*60*1000) when no data has arrived or reading the field fails, otherwise
     * the loaded interval unchanged.
     */
    public long getIntervalTime() {
        if (endPointData != null) {
            try {
                return endPointData.interval;
            } catch (Throwable e) {
                ShopeeLog.info("EndRetriverCache", "getIntervalTime exception");
                return 3 * 60 * 1000;
            }
        } else {
            return 3 * 60 * 1000;
        }
    }

    public boolean getUpdating() {
        return updating;
    }

    public void setUpdating(boolean flag) {
        updating = flag;
    }

    public void setListener(EndPointNetClient.ResultCallback listener){
        this.listener = listener;
    }

    public void updateMemoryData(int result, EndPointData groups) {
        // The data swap and the callback happen under one lock, so two updates never interleave
        // their callbacks and each callback sees the data it was passed.
        synchronized (lock) {
            ShopeeLog.info("EndRetriverCache", "updateMemoryData " + result);
            endPointData = groups;
            if(listener != null){
                listener.onSuccess(result, groups);
            }

        }
    }
}
