package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.view.View;

/**
 * Null-safe visibility and enabled switches.
 */
public class ViewVisibilityUtils {

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
