package com.ixtefen.rnrecyclerview.library.sticky;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes StickyParallaxContainer to JS as "StickyParallaxContainer"; rowHeight is in dp.
 */
public class StickyParallaxContainerManager extends ViewGroupManager<StickyParallaxContainer> {

    @Override
    public String getName() {
        return "StickyParallaxContainer";
    }

    @Override
    protected StickyParallaxContainer createViewInstance(ThemedReactContext reactContext) {
        return new StickyParallaxContainer(reactContext);
    }

    @ReactProp(name = "rowHeight")
    public void setRowHeight(StickyParallaxContainer view, double height) {
        view.setRowHeight((int) PixelUtil.toPixelFromDIP(height));
    }
}
