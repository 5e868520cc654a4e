package com.ixtefen.rnrecyclerview.library.sticky2;

import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ixtefen.rnrecyclerview.library.sticky.StickyParallaxContainer;

import java.util.Map;

/**
 * Exposes StickyHeaderContainer to JS as "StickyHeaderContainer". Its children are the list and a
 * StickyParallaxContainer that shows the sticky row.
 */
public class StickyHeaderContainerManager extends ViewGroupManager<StickyHeaderContainer> {

    @Override
    public String getName() {
        return "StickyHeaderContainer";
    }

    @Override
    protected StickyHeaderContainer createViewInstance(ThemedReactContext reactContext) {
        return new StickyHeaderContainer(reactContext);
    }

    @ReactProp(name = "actionBarHeight")
    public void setActionBarHeight(StickyHeaderContainer view, double height) {
        view.setActionBarHeight((int) PixelUtil.toPixelFromDIP(height));
    }

    @Override
    public void addView(StickyHeaderContainer parent, View child, int index) {
        if (child instanceof StickyParallaxContainer) {
            parent.attachStickyView(child);
        } else {
            parent.setContentView(child);
        }
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                "onStickyHeaderChanged", MapBuilder.of("registrationName", "onStickyHeaderChanged"),
                "onStickyParallaxMove", MapBuilder.of("registrationName", "onStickyParallaxMove"));
    }
}
