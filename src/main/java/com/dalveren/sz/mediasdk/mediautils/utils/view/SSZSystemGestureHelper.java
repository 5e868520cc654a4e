/*
 * Toggles Android system-gesture exclusion for a whole view: disabling excludes its full bounds,
 * and enabling clears every exclusion rect.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class SSZSystemGestureHelper {
    /**
     * 禁用时将整个view区域排除在系统手势之外，启用时清空排除区域
     */
    public static void setSystemGestureEnabled(View decorView, boolean enable) {
        if (decorView == null) {
            return;
        }

        // Posted so it runs after pending layout. A view that is still zero wide is skipped with
        // no retry, which leaves any earlier exclusions in place.
        decorView.post(() -> {
            if (decorView.getWidth() == 0) {
                return;
            }
            List<Rect> rects = new ArrayList<>();
            if (!enable) {
                rects.add(new Rect(0, 0, decorView.getWidth(), decorView.getHeight()));
            }
            ViewCompat.setSystemGestureExclusionRects(decorView, rects);
        });
    }
}
