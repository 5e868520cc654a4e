/*
 * Startup task that runs two steps in order on the application instance. First it does a timed
 * SoLoader initialization, then it installs the application-built Picasso as the global Picasso
 * singleton.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;

import com.facebook.soloader.SoLoader;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.squareup.picasso.Picasso;

public class SoLoaderInitTask extends BaseAppTask {
  public SoLoaderInitTask(String name, boolean isAsync, ShopeeApplication shopeeApplication) {
    super(name, isAsync, shopeeApplication);
  }

  @Override
  protected void runTask(String name) {
    initSoLoader(appApplication);
    initPicasso(appApplication);
  }

  private void initSoLoader(Context context) {
    PerformanceTrace.Builder soloaderBuilder =
        PerformanceTrace.newBuilder("appl_oncreate_soloader_init");
    soloaderBuilder.withSampling();
    final PerformanceTrace soloader = soloaderBuilder.buildAndStart();
    // The sampled trace covers only this call, which is made with false as its second argument.
    SoLoader.init(context, false);
    soloader.stop();
  }

  /** Sets the Picasso singleton built by the application. */
  private void initPicasso(ShopeeApplication shopeeApplication) {
    // Any exception from building or installing the Picasso instance is swallowed, so startup
    // continues without a custom Picasso instance.
    try {
      Picasso picasso =
          shopeeApplication.buildPicasso(shopeeApplication.getApplicationContext());
      Picasso.setSingletonInstance(picasso);
    } catch (Exception e) {
      // failures here are ignored
    }
  }
}
