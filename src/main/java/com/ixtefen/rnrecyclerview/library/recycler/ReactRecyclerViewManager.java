package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Exposes ReactRecyclerView to JS as "RecyclerView". Its JS children are the row views of the
 * pool; the list places them itself.
 */
public class ReactRecyclerViewManager extends ViewGroupManager<ReactRecyclerView> {

    @Override
    public String getName() {
        return "RecyclerView";
    }

    @Override
    protected ReactRecyclerView createViewInstance(ThemedReactContext reactContext) {
        return new ReactRecyclerView(reactContext);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(ReactRecyclerView view, @Nullable com.facebook.react.bridge.ReadableMap dataSource) {
        view.updateDataSource(dataSource);
    }

    @Override
    public void addView(ReactRecyclerView parent, View child, int index) {
        parent.addRowView(child, index);
    }

    @Override
    public int getChildCount(ReactRecyclerView parent) {
        return parent.getRowViewCount();
    }

    @Override
    public View getChildAt(ReactRecyclerView parent, int index) {
        return parent.getRowViewAt(index);
    }

    @Override
    public void removeViewAt(ReactRecyclerView parent, int index) {
        parent.removeRowViewAt(index);
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void onDropViewInstance(ReactRecyclerView view) {
        super.onDropViewInstance(view);
        view.dispose();
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                "didScroll", MapBuilder.of("registrationName", "didScroll"),
                "didScrollEnd", MapBuilder.of("registrationName", "didScrollEnd"),
                "didLayoutChange", MapBuilder.of("registrationName", "didLayoutChange"));
    }
}
