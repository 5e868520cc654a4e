/*
 * Stand-in for react-native-maps' package (npm only; the map renderer it wraps is not here): the
 * "AIRMap" view is a plain container that draws no map; it keeps the region the page asks for
 * (as its content description, "lat,lng") and holds the page's child views (markers, callouts)
 * over a plain background.
 */
package com.airbnb.android.react.maps;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.Collections;
import java.util.List;

public class MapsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new AirMapManager());
    }

    public static class AirMapManager extends ViewGroupManager<ReactViewGroup> {

        @Override
        public String getName() {
            return "AIRMap";
        }

        @Override
        protected ReactViewGroup createViewInstance(ThemedReactContext context) {
            ReactViewGroup view = new ReactViewGroup(context);
            view.setBackgroundColor(0xFFE5E3DF);
            return view;
        }

        /** region: latitude, longitude (and deltas, unused here). */
        @ReactProp(name = "region")
        public void setRegion(ReactViewGroup view, ReadableMap region) {
            view.setContentDescription(region == null ? null
                    : region.getDouble("latitude") + "," + region.getDouble("longitude"));
        }
    }
}
