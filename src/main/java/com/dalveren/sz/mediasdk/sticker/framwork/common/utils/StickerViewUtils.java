package com.dalveren.sz.mediasdk.sticker.framwork.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class StickerViewUtils {

    private StickerViewUtils() {
    }

    /**
     * Whether the centre of the view, with its translation, scale and rotation applied, lies
     * within the parent's area on screen. A view half out of the parent still counts as in.
     */
    public static boolean isViewInParent(ViewGroup parent, View view) {
        if (parent == null || view == null) {
            return false;
        }
        int[] parentLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        Rect parentRect = new Rect(parentLocation[0], parentLocation[1],
                parentLocation[0] + parent.getWidth(), parentLocation[1] + parent.getHeight());

        float[] center = {view.getWidth() / 2f, view.getHeight() / 2f};
        view.getMatrix().mapPoints(center);
        int[] viewLocation = new int[2];
        // The matrix maps into the view's parent box, offset by left/top; the parent of the view
        // gives the screen origin of that box.
        float originX = view.getLeft();
        float originY = view.getTop();
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).getLocationOnScreen(viewLocation);
            originX += viewLocation[0];
            originY += viewLocation[1];
        }
        return parentRect.contains((int) (originX + center[0]), (int) (originY + center[1]));
    }
}
