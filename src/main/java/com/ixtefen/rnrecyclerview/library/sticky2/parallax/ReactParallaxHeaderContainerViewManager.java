/*
 * Exposes ParallaxHeaderView to React Native as the native component ParallaxHeaderContainer. Each
 * JavaScript instance gets its own view. The four props are forwarded to the view's setters:
 * headerHeight and stopY arrive in density-independent pixels and are converted to physical
 * pixels, speedRatio is narrowed to float, and quickReturn is passed through unchanged.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactParallaxHeaderContainerViewManager extends ViewGroupManager<ParallaxHeaderView> {

  @Override
  public String getName() {
    // The JavaScript side must look the component up by exactly this name.
    return "ParallaxHeaderContainer";
  }

  @Override
  protected ParallaxHeaderView createViewInstance(ThemedReactContext reactContext) {
    return new ParallaxHeaderView(reactContext);
  }

  @ReactProp(name = "speedRatio")
  public void speedRatio(ParallaxHeaderView container, double speedRatio) {
    container.setSpeedRatio((float) speedRatio);
  }

  @ReactProp(name = "headerHeight")
  public void headerHeight(ParallaxHeaderView header, double height) {
    // Example: 100 dp at a density of 2.0 becomes 200 px; a fractional pixel result is truncated
    // toward zero by the int cast, not rounded.
    header.setHeaderHeight((int) PixelUtil.toPixelFromDIP(height));
  }

  @ReactProp(name = "stopY")
  public void stopY(ParallaxHeaderView header, double stopY) {
    header.setStopY((int) PixelUtil.toPixelFromDIP(stopY));
  }

  @ReactProp(name = "quickReturn")
  public void quickReturn(ParallaxHeaderView header, boolean quickReturn) {
    header.setQuickReturn(quickReturn);
  }

}
