/*
 * Stateless RxJava Function, shared through INSTANCE, that loads the saved endpoint data from file
 * into the memory cache and passes the stream value through.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;
import com.dalveren.sz.mmsplayer.endpointservice.utils.PbFileUtils;

import io.reactivex.functions.Function;

public final class LocalFileUpdateFunction implements Function<Object, Object> {

  public static final LocalFileUpdateFunction INSTANCE = new LocalFileUpdateFunction();

  private LocalFileUpdateFunction() {
  }

  @Override
  public final Object apply(Object value) throws Exception {
    Data data = PbFileUtils.readFromFile();
    if (data != null) {
      // Timestamp 0 makes EndpointServiceManager's next check compute a diff equal to the current
      // epoch time, which exceeds any shorter refresh interval and triggers a refresh; when the
      // file yields null, memory is left untouched.
      EndpointCache.getInstance().updateMemoryData(0L, data);
    }
    return value;
  }
}
