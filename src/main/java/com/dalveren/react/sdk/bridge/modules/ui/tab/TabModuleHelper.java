package com.dalveren.react.sdk.bridge.modules.ui.tab;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.ShowAnimationInTabResponse;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

/**
 * What the tab screen does for a React page in one of its tabs; the app supplies it.
 */
public abstract class TabModuleHelper extends ReactBaseModuleHelper {

    /** tabId is the React view's tag, which the tab screen knows its tabs by. */
    public abstract void dimTabBar(Activity activity, int tabId, DimActionBarRequest request,
                                   PromiseResolver<SimpleResponse> resolver);

    public abstract void getTabShowingAnimation(Activity activity,
                                                PromiseResolver<DataResponse<ShowAnimationInTabResponse>> resolver);

    @SuppressWarnings("rawtypes")
    public abstract void switchTabIcon(Activity activity, SwitchTabIconRequest request,
                                       PromiseResolver<DataResponse> resolver);
}
