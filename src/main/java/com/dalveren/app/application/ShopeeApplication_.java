/*
 * Runs the empty initInjection hook, then MainApplication's own onCreate.
 */
package com.dalveren.app.application;

public final class ShopeeApplication_ extends MainApplication {
  @Override
  public void onCreate() {
    initInjection();
    super.onCreate();
  }

  private void initInjection() {
  }

}
