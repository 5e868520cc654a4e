package com.dalveren.react.sdk.view.nestedscroll;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.app.ui.home.native_home.NestedScrollCoordinator;

/**
 * RNNestedScrollCoordinator: a React page's list whose last item holds a second list, scrolled as
 * one (the home's NestedScrollCoordinator). The page names the lists and the last item by their
 * view tags, sets how far (DIP from the top) the last item is pinned, and tells the view when the
 * parent or the child list has been laid out.
 */
public class RNNestedScrollCoordinatorViewManager extends ViewGroupManager<NestedScrollCoordinator> {

    public static final String NAME = "RNNestedScrollCoordinator";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected NestedScrollCoordinator createViewInstance(ThemedReactContext reactContext) {
        return new NestedScrollCoordinator(reactContext);
    }

    @ReactProp(name = "parentRecyclerViewId")
    public void setParentRecyclerViewId(NestedScrollCoordinator view, @Nullable String id) {
        view.setParentRecyclerViewId(id);
    }

    @ReactProp(name = "childRecyclerViewId")
    public void setChildRecyclerViewId(NestedScrollCoordinator view, @Nullable String id) {
        view.setChildRecyclerViewId(id);
    }

    @ReactProp(name = "lastItemId")
    public void setLastItemId(NestedScrollCoordinator view, @Nullable String id) {
        view.setLastItemId(id);
    }

    @ReactProp(name = "lastItemMinTopY")
    public void setLastItemMinTopY(NestedScrollCoordinator view, @Nullable Integer minTopY) {
        view.setLastItemMinTopY(minTopY == null ? null : Math.round(PixelUtil.toPixelFromDIP(minTopY)));
    }

    @Override
    public void receiveCommand(NestedScrollCoordinator view, String commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case "notifyParentReady":
                view.notifyParentReady();
                break;
            case "notifyChildReady":
                view.notifyChildReady();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDropViewInstance(NestedScrollCoordinator view) {
        view.releaseRecyclerViews();
        super.onDropViewInstance(view);
    }
}
