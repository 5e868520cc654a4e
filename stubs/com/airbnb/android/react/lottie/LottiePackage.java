/*
 * Stand-in for lottie-react-native's package (npm only; the animation engine is not here): the
 * "LottieAnimationView" view is a plain image view that plays nothing; it takes the page's
 * resize mode.
 */
package com.airbnb.android.react.lottie;

import android.widget.ImageView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

public class LottiePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new LottieAnimationViewManager());
    }

    public static class LottieAnimationViewManager extends SimpleViewManager<ImageView> {

        @Override
        public String getName() {
            return "LottieAnimationView";
        }

        @Override
        protected ImageView createViewInstance(ThemedReactContext context) {
            return new ImageView(context);
        }

        /** "cover", "contain" or "center". */
        @ReactProp(name = "resizeMode")
        public void setResizeMode(ImageView view, String resizeMode) {
            if ("cover".equals(resizeMode)) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if ("center".equals(resizeMode)) {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }
}
