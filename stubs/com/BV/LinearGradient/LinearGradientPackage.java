/*
 * Stand-in for react-native-linear-gradient's package (npm only): the "BVLinearGradient" view, a
 * linear gradient of the given colours from start to end (fractions of the view's size), with
 * optional colour stop locations; its React children are drawn over it.
 */
package com.BV.LinearGradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.Collections;
import java.util.List;

public class LinearGradientPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LinearGradientManager());
    }

    public static class LinearGradientManager extends ViewGroupManager<LinearGradientView> {

        @Override
        public String getName() {
            return "BVLinearGradient";
        }

        @Override
        protected LinearGradientView createViewInstance(ThemedReactContext context) {
            return new LinearGradientView(context);
        }

        @ReactProp(name = "colors")
        public void setColors(LinearGradientView view, ReadableArray colors) {
            int[] values = new int[colors == null ? 0 : colors.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = colors.getInt(i);
            }
            view.colors = values;
            view.invalidate();
        }

        @ReactProp(name = "locations")
        public void setLocations(LinearGradientView view, ReadableArray locations) {
            float[] values = locations == null ? null : new float[locations.size()];
            for (int i = 0; values != null && i < values.length; i++) {
                values[i] = (float) locations.getDouble(i);
            }
            view.locations = values;
            view.invalidate();
        }

        @ReactProp(name = "startPoint")
        public void setStartPoint(LinearGradientView view, ReadableMap point) {
            view.start = point == null ? new float[]{0.5f, 0f}
                    : new float[]{(float) point.getDouble("x"), (float) point.getDouble("y")};
            view.invalidate();
        }

        @ReactProp(name = "endPoint")
        public void setEndPoint(LinearGradientView view, ReadableMap point) {
            view.end = point == null ? new float[]{0.5f, 1f}
                    : new float[]{(float) point.getDouble("x"), (float) point.getDouble("y")};
            view.invalidate();
        }
    }

    public static class LinearGradientView extends ReactViewGroup {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] colors = new int[0];
        float[] locations;
        float[] start = {0.5f, 0f};
        float[] end = {0.5f, 1f};

        public LinearGradientView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A gradient needs two colours; locations count only when they match the colours.
            if (colors.length >= 2) {
                int w = getWidth();
                int h = getHeight();
                paint.setShader(new LinearGradient(start[0] * w, start[1] * h, end[0] * w, end[1] * h, colors,
                        locations != null && locations.length == colors.length ? locations : null,
                        Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, w, h, paint);
            }
            super.onDraw(canvas);
        }
    }
}
