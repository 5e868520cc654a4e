/*
 * Tracks views that are added or removed, and returns a view rectangle for an integer sticker.
 */
package com.dalveren.sz.mediasdk.ui.iview;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZViewRect;

public interface ViewRectProvider {

    void addComponent(View view);

    void removeComponent(View view);

    SSZViewRect getViewRect(int sticker);
}
