/*
 * Click listener that passes a click on to onDebouncedClick only when more than one second has
 * passed since the last click it passed on.
 */
package com.dalveren.sz.mediasdk.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖动
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();

        if (now - lastClickTime > 1_000) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
