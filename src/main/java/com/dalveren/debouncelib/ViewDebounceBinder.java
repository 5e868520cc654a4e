/*
 * Wraps a view's click listener so that clicks arriving while a binder is busy are dropped. An
 * accepted click sets busy, and resetBusy clears it again once delayMillis has passed, posted to a
 * main-looper handler that all binders share.
 */
package com.dalveren.debouncelib;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ViewDebounceBinder<T extends View> implements DebounceBinder {
    final T view;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private boolean busy = false;
    private final int delayMillis;

    ViewDebounceBinder(T view, int delayMillis) {
        // Zero or negative delays become 500 ms.
        this.delayMillis = delayMillis <= 0 ? 500 : delayMillis;
        this.view = view;
    }

    private boolean updateBusyFlag(boolean expect, boolean update, boolean newValue) {
        boolean result = expect == update;
        busy = newValue;
        return result;
    }

    private void resetBusy() {
        updateBusyFlag(busy, true, false);
    }

    private void dispatchClick(View.OnClickListener originalClickListener, View view) {
        if (tryClick()) {
            return;
        }
        originalClickListener.onClick(view);
    }

    @Override
    public void setDebouncedClickListener(View.OnClickListener clickListener) {
        // A null view makes this a no-op.
        if (view == null) {
            return;
        }
        if (clickListener == null) {
            this.view.setOnClickListener(null);
            return;
        }

        this.view.setOnClickListener(view -> {
            dispatchClick(clickListener, view);
        });

    }

    public boolean tryClick() {
        // updateBusyFlag returns busy == false and sets busy; a true result here means the click
        // is dropped.
        if (!updateBusyFlag(busy, false, true)) {
            return true;
        }
        handler.postDelayed(this::resetBusy, delayMillis);
        return false;
    }
}
