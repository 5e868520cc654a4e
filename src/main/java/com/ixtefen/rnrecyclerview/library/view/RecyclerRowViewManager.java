package com.ixtefen.rnrecyclerview.library.view;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Exposes RecyclerRowView to JS as "RecyclerRowView": one pooled row of a view type, told through
 * "onUpdateView" which row it shows.
 */
public class RecyclerRowViewManager extends ViewGroupManager<RecyclerRowView> {

    @Override
    public String getName() {
        return "RecyclerRowView";
    }

    @Override
    protected RecyclerRowView createViewInstance(ThemedReactContext reactContext) {
        return new RecyclerRowView(reactContext);
    }

    @ReactProp(name = "viewType")
    public void setViewType(RecyclerRowView view, String viewType) {
        view.setViewType(viewType);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of("onUpdateView", MapBuilder.of("registrationName", "onUpdateView"));
    }
}
