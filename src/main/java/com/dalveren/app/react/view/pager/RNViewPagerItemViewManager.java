package com.dalveren.app.react.view.pager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * One page of a React page's pager ("RNViewPagerItem"): a plain container of the page's views,
 * laid out by React; {@link RNViewPagerManager} shows one such page at a time.
 */
public class RNViewPagerItemViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "RNViewPagerItem";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext context) {
        return new ReactViewGroup(context);
    }
}
