/*
 * RxJava map step that hands a fetch result to FetchCallback.save, which writes it to the memory
 * cache and the local file. The incoming integer passes through unchanged, and anything save
 * throws surfaces to the subscriber's error consumer.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;

import io.reactivex.functions.Function;

public final class EndPointSaveMapper implements Function<Integer, Integer> {
    public final EndPointFetchProcess.FetchCallback callback;
    public final int source;
    public final EndPointData data;

    public EndPointSaveMapper(EndPointFetchProcess.FetchCallback callback, int source, EndPointData data) {
        this.callback = callback;
        this.source = source;
        this.data = data;
    }

    @Override
    public final Integer apply(Integer integer) {
        this.callback.save(this.source, this.data, integer);
        return integer;
    }
}
