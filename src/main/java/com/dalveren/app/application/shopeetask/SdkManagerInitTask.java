/*
 * Startup task that initializes the SDK manager singleton. The init call is wrapped in APM start
 * and end markers and timed with a sampled performance trace.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.tracking.performance.PerformanceTrace;

public class SdkManagerInitTask extends BaseAppTask {
  public SdkManagerInitTask(String name, boolean isAsync, ShopeeApplication shopeeApplication) {
    super(name, isAsync, shopeeApplication);
  }

  @Override
  protected void runTask(String name) {
    initSdkManager();
  }

  private void initSdkManager() {
    ApmTracer.onSdkManagerInitStart();

    PerformanceTrace.Builder sdkManagerInitBuilder =
        PerformanceTrace.newBuilder("appl_oncreate_sdkmanager_get_init");
    sdkManagerInitBuilder.withSampling();
    // The trace starts just before init and stops right after it, so it measures only the init
    // call. The APM markers surround the whole traced block.
    final PerformanceTrace sdkManagerInit = sdkManagerInitBuilder.buildAndStart();
    ShopeeSdkManager.getInstance().init();
    sdkManagerInit.stop();

    ApmTracer.onSdkManagerInitEnd();
  }
}
