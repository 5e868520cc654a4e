/*
 * Plain FrameLayout built from code only; it adds no behavior.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.widget.FrameLayout;

public class GalleryFrameLayout extends FrameLayout {
    public GalleryFrameLayout(Context context) {
        super(context);
    }
}
