/*
 * RxJava Function that lets a map step call EndpointService.refreshChecked, which starts a fetch
 * and returns its Integer input unchanged.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import io.reactivex.functions.Function;

public final class ValidateEndpointFunction implements Function<Object, Object> {

  public final EndpointService service;

  public ValidateEndpointFunction(EndpointService service) {
    this.service = service;
  }

  @Override
  public final Object apply(Object value) {
    return service.refreshChecked((Integer) value);
  }
}
