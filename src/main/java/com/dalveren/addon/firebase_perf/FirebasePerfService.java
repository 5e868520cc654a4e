/*
 * Declares performance-trace operations that each return a DataResponse2 directly rather than
 * through a callback. Only getPerformanceData types its payload as StartFirebaseTraceResponse; all
 * others carry a JsonUtils payload. Instances come from the nested factory given a Context.
 */
package com.dalveren.addon.firebase_perf;

import android.content.Context;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest;
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest;
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest;
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse;
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest;

public interface FirebasePerfService {
  DataResponse2<JsonUtils> startTrace(PutFirebaseTraceMetricRequest request);

  DataResponse2<JsonUtils> clearTraces();

  DataResponse2<JsonUtils> setAttribute(StopFirebaseTraceRequest request);

  DataResponse2<StartFirebaseTraceResponse> getPerformanceData(StartFirebaseTraceRequest request);

  DataResponse2<JsonUtils> stopTrace(PutAttributeRequest request);

  public interface FirebasePerfServiceFactory {
    FirebasePerfService create(Context context);
  }
}
