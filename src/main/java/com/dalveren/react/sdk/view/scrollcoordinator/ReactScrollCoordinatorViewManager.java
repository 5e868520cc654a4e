package com.dalveren.react.sdk.view.scrollcoordinator;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Exposes {@link ReactScrollCoordinatorView} to React Native: the scrollable's tag, the header's
 * travel (DIP), the other tabs' scrollable tags, and the onHeaderMoveRSCV event.
 */
public class ReactScrollCoordinatorViewManager extends ViewGroupManager<ReactScrollCoordinatorView> {
  public static final String REACT_CLASS = "RSCView";

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  protected ReactScrollCoordinatorView createViewInstance(ThemedReactContext reactContext) {
    return new ReactScrollCoordinatorView(reactContext);
  }

  @ReactProp(name = "targetTag")
  public void setTargetTag(ReactScrollCoordinatorView view, String targetTag) {
    view.setTargetTag(targetTag);
  }

  @ReactProp(name = "maxOffset")
  public void setMaxOffset(ReactScrollCoordinatorView view, float maxOffset) {
    view.setMaxOffset(Math.round(PixelUtil.toPixelFromDIP(maxOffset)));
  }

  @ReactProp(name = "childs")
  public void setChilds(ReactScrollCoordinatorView view, ReadableArray childs) {
    view.setChilds(childs != null ? childs.toArrayList() : null);
  }

  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return MapBuilder.<String, Object>of("onHeaderMoveRSCV",
        MapBuilder.of("registrationName", "onHeaderMoveRSCV"));
  }
}
