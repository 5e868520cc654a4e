/*
 * Stateless RxJava map step that loads saved endpoint data into the memory cache with source -1.
 * File data that is missing, or older than its ttl, is replaced by EndPointCache's default data.
 * The cache is updated even when the result is null, so the service manager's listener still runs
 * and can start a network fetch.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.EndPointManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointCache;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.utils.EndPointLocalStore;

import io.reactivex.functions.Function;

public final class LocalFileRefresher implements Function<Integer, Integer> {
    public static final LocalFileRefresher INSTANCE;

    static {
        INSTANCE = new LocalFileRefresher();
    }

    private LocalFileRefresher() {
    }

    @Override
    public final Integer apply(Integer integer) {
        EndPointData data = EndPointLocalStore.loadEndPointData(EndPointManager.getContext());
        if (data == null) {
            data = EndPointCache.getDefaultData();
        } else {
            long t = System.currentTimeMillis();
            // Example: pull_time 1,700,000,000 s is 1.7e12 ms; two hours later the age is
            // 7,200,000 ms, which exceeds a ttl of 3,600,000, so the default data is used instead.
            if (t - data.pull_time * 1000L > data.ttl) {
                data = EndPointCache.getDefaultData();
            }
        }
        if (data != null) {
            EndPointCache.getInstance().updateMemoryData(-1, data);
        } else {
            EndPointCache.getInstance().updateMemoryData(-1, null);
        }
        return integer;
    }
}
