/*
 * Registers VideoBottomSheetView with React Native under the component name
 * LuckyVideoBottomSheetView. It passes the targetScrollId and closeThreshold props on to the view
 * and exports the view's direct close event, which JS receives as onCloseThresholdReached.
 */
package com.dalveren.sz.bizcommon.rn.panel;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class PanelViewManager extends ViewGroupManager<VideoBottomSheetView> {
    @Override
    public String getName() {
        return "LuckyVideoBottomSheetView";
    }

    @ReactProp(name = "targetScrollId")
    public void setTargetScrollId(VideoBottomSheetView view, String targetScrollId) {
        view.setTargetScrollId(targetScrollId);
    }

    /**
     * When JS omits or clears the prop, 100 is passed, which is also the lowest value the view
     * keeps.
     */
    @ReactProp(name = "closeThreshold", defaultInt = 100)
    public void setCloseThreshold(VideoBottomSheetView view, int closeThreshold) {
        view.setCloseThreshold(closeThreshold);
    }

    @Override
    public VideoBottomSheetView createViewInstance(ThemedReactContext context) {
        return new VideoBottomSheetView(context);
    }


    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Copies the parent's event types first, so adding ClosePanelEvent keeps any types the
        // base manager already registers.
        Map<String, Object> base = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder builder = MapBuilder.builder();
        if (base != null) {
            for (Map.Entry<String, Object> entry : base.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder
                .put("ClosePanelEvent", MapBuilder.of("registrationName", "onCloseThresholdReached"))
                .build();
    }
}
