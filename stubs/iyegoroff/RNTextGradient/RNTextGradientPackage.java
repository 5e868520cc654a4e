/*
 * Stand-in for react-native-text-gradient's package (npm only): the "RNLinearTextGradient" view, a
 * line of text whose letters are painted with a linear gradient of the given colours, left to
 * right.
 */
package iyegoroff.RNTextGradient;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

public class RNTextGradientPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LinearTextGradientManager());
    }

    public static class LinearTextGradientManager extends SimpleViewManager<GradientTextView> {

        @Override
        public String getName() {
            return "RNLinearTextGradient";
        }

        @Override
        protected GradientTextView createViewInstance(ThemedReactContext context) {
            return new GradientTextView(context);
        }

        @ReactProp(name = "text")
        public void setText(GradientTextView view, String text) {
            view.setText(text);
        }

        @ReactProp(name = "fontSize", defaultFloat = 14f)
        public void setFontSize(GradientTextView view, float size) {
            view.setTextSize(size);
        }

        @ReactProp(name = "colors")
        public void setColors(GradientTextView view, ReadableArray colors) {
            int[] values = new int[colors == null ? 0 : colors.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = colors.getInt(i);
            }
            view.colors = values;
            view.requestLayout();
        }
    }

    public static class GradientTextView extends TextView {

        int[] colors = new int[0];

        public GradientTextView(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // One colour paints the text plainly; two or more spread over the view's width.
            if (colors.length >= 2) {
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
            } else {
                getPaint().setShader(null);
                if (colors.length == 1) {
                    setTextColor(colors[0]);
                }
            }
        }
    }
}
