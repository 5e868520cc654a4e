package com.ixtefen.library.reactshadow.view;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

/**
 * "ShadowView": a React view with a material shadow behind it. The prop {@code shadow} is
 * {@code {index, left, top, right, bottom}}: the elevation (-1 bottom edge, 0 header, 1..9) and the insets in dp
 * (names chosen here; no bundle in the tree names them).
 */
public class ShadowViewManager extends ReactViewManager {

    @Override
    public String getName() {
        return "ShadowView";
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext context) {
        return new ShadowViewGroup(context);
    }

    @ReactProp(name = "shadow")
    public void setShadow(ReactViewGroup view, ReadableMap shadow) {
        if (shadow == null) {
            view.setTranslucentBackgroundDrawable(null);
            return;
        }
        ((ShadowViewGroup) view).applyShadow(shadow.hasKey("index") ? shadow.getInt("index") : 1,
                inset(shadow, "left"), inset(shadow, "top"), inset(shadow, "right"), inset(shadow, "bottom"));
    }

    private static int inset(ReadableMap shadow, String key) {
        return shadow.hasKey(key) ? Math.round(PixelUtil.toPixelFromDIP(shadow.getDouble(key))) : 0;
    }
}
