package com.dalveren.app.ui.home.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.reactpush.v0.DiffListener;

/**
 * A home tab drawn by React Native: the tab's module is mounted in a ReactRootView on the user's
 * React instance, with the tab's props as "propsString" (the props React pages get). Data a jump
 * brings later reaches the page as new props ("jumpParams").
 */
public class ReactTabView extends TabCell {

    /** Fills a tab's members (the home component). */
    public interface Injector {
        void inject(ReactTabView view);
    }

    /** Fills a tab's members (the chat component). */
    public interface Component {
        void inject(ReactTabView view);
    }

    // Set by ReactTabViewMembersInjector.
    ReactPerformanceTracker tracker;
    DiffListener pushManager;
    LoadingOverlay commonUi;
    ReactApplication reactBundles;
    ReactConfig reactConfig;
    ReactInstanceManager reactInstanceManager;

    private final String props;
    private final ReactRootView rootView;
    private final EventBusRegistration eventHandler = EventHandlerFactory.forReactTabView(this);

    public ReactTabView(Activity activity, String moduleName, String props, Injector injector) {
        super(activity);
        this.props = props;
        injector.inject(this);
        rootView = new ReactRootView(activity);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        eventHandler.register();
        if (commonUi != null) {
            commonUi.show();
        }
        rootView.startReactApplication(reactInstanceManager, moduleName, launchOptions(null));
    }

    /** A React page mounted: when it is this tab's, its loading overlay goes. */
    void onReactPageDidMount(int viewTag) {
        if (rootView.getRootViewTag() == viewTag && commonUi != null) {
            commonUi.hide();
        }
    }

    private Bundle launchOptions(String jumpParams) {
        Bundle options = new Bundle();
        options.putString("propsString", props);
        if (jumpParams != null) {
            options.putString("jumpParams", jumpParams);
        }
        return options;
    }

    /** The root view's tag, by which the page's native modules find this tab. */
    public int getReactTag() {
        return rootView.getRootViewTag();
    }

    public void setJumpParams(String jumpParams) {
        rootView.setAppProperties(launchOptions(jumpParams));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventHandler.unregister();
        rootView.unmountReactApplication();
    }
}
