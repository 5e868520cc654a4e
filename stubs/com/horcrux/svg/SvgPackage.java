/*
 * Stand-in for react-native-svg's package (npm only; its SVG renderer is not here): the
 * "RNSVGSvgView" view is a plain container that draws no vector shapes; it takes the page's
 * background colour ("color" prop) and holds its child views.
 */
package com.horcrux.svg;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.Collections;
import java.util.List;

public class SvgPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new SvgViewManager());
    }

    public static class SvgViewManager extends ViewGroupManager<ReactViewGroup> {

        @Override
        public String getName() {
            return "RNSVGSvgView";
        }

        @Override
        protected ReactViewGroup createViewInstance(ThemedReactContext context) {
            return new ReactViewGroup(context);
        }

        @ReactProp(name = "color", customType = "Color")
        public void setColor(ReactViewGroup view, Integer color) {
            view.setBackgroundColor(color == null ? 0 : color);
        }
    }
}
