package com.dalveren.react.sdk.view.boundbox;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * RNImageBoundBox: the image search's picture with the found object's box drawn over it.
 */
public class ImageBoundBoxViewManager extends ViewGroupManager<ImageBoundBoxView> {

    public static final String NAME = "RNImageBoundBox";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected ImageBoundBoxView createViewInstance(ThemedReactContext reactContext) {
        return new ImageBoundBoxView(reactContext);
    }

    @ReactProp(name = "boundBox")
    public void setBoundBox(ImageBoundBoxView view, @Nullable ReadableArray boundBox) {
        if (boundBox == null) {
            view.setBoundBox(null);
            return;
        }
        float[] box = new float[boundBox.size()];
        for (int i = 0; i < box.length; i++) {
            box[i] = (float) boundBox.getDouble(i);
        }
        view.setBoundBox(box);
    }

    /** [width, height] of the image in pixels, as the search uploaded it. */
    @ReactProp(name = "imageSize")
    public void setImageSize(ImageBoundBoxView view, @Nullable ReadableArray size) {
        if (size == null || size.size() != 2) {
            view.setImageSize(0, 0);
        } else {
            view.setImageSize(size.getInt(0), size.getInt(1));
        }
    }

}
