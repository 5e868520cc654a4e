/*
 * Adapts FetchCallback.storeAndCacheSafe to an RxJava Function so a map step can store a response
 * in memory and on file. The incoming value must be an Integer, the 0 emitted by the caller's
 * Flowable, and it is returned unchanged.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;

import io.reactivex.functions.Function;

public final class EndpointSuccessFunction implements Function<Object, Object> {

  public final EndpointRefreshProcess.FetchCallback callback;

  public final GetEndpointRsp rsp;

  public EndpointSuccessFunction(EndpointRefreshProcess.FetchCallback callback, GetEndpointRsp rsp) {
    this.callback = callback;
    this.rsp = rsp;
  }

  @Override
  public final Object apply(Object value) {
    return callback.storeAndCacheSafe(rsp, (Integer) value);
  }
}
