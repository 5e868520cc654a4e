/*
 * Registers the scroll view above under the JavaScript name "SSZScrollView" and keeps every prop
 * of the base scroll view manager. Returning true from canOverrideExistingModule lets it replace a
 * manager already registered under that name.
 */
package com.dalveren.feeds.common.rn.scrollview;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.scroll.ReactScrollViewManager;

public class SszScrollviewManager extends ReactScrollViewManager {

  public static final String REACT_CLASS = "SSZScrollView";
  private static final String TAG = "SszScrollviewManager";

  @Override
  public SszScrollView createViewInstance(ThemedReactContext reactContext) {
    return new SszScrollView(reactContext);
  }

  @Override
  public boolean canOverrideExistingModule() {
    return true;
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
