package com.dalveren.app.react.view.grayscale;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A container of a React page that shows what it holds in grey: its children are drawn through one
 * layer whose paint takes the colour out (saturation 0).
 */
public class RNGrayScaleViewManager extends ViewGroupManager<ReactViewGroup> {

    @NonNull
    @Override
    public String getName() {
        return "RNGrayScaleView";
    }

    @NonNull
    @Override
    protected ReactViewGroup createViewInstance(@NonNull ThemedReactContext reactContext) {
        ReactViewGroup view = new ReactViewGroup(reactContext);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(grey));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        return view;
    }
}
