/*
 * RxJava Function that lets a map step call RetryTask.retry, which restarts the fetch; the Integer
 * value passes through unchanged.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import io.reactivex.functions.Function;

public final class RetryFailFunction implements Function<Object, Object> {

  public final EndpointRefreshProcess.FetchCallback.RetryTask retry;

  public RetryFailFunction(EndpointRefreshProcess.FetchCallback.RetryTask retry) {
    this.retry = retry;
  }

  @Override
  public final Object apply(Object value) {
    return retry.retry((Integer) value);
  }
}
