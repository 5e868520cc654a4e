/*
 * Abstract FrameLayout for one media item; subclasses bind an image path with aspect ratio and
 * source bounds, set a display mode, and clear the image.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public abstract class MediaItemView extends FrameLayout {

    public MediaItemView(Context context) {
        super(context);
    }

    public abstract void bindImage(String imagePath, double ratio, Rect sourceBounds);

    public abstract void setDisplayMode(int mode);

    public abstract void clearImage();
}
