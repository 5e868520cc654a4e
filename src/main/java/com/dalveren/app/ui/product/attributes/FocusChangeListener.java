/*
 * Links an input row's focus to the adapter selection. Gaining focus schedules a
 * SelectPositionRunnable 200 ms later on the adapter's handler, and losing focus clears the
 * selection to -1.
 */
package com.dalveren.app.ui.product.attributes;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

    final AttributeAdapter adapter;
    final int position;
    final AttributeInputView inputView;

    FocusChangeListener(AttributeAdapter adapter, int position, AttributeInputView inputView) {
        this.adapter = adapter;
        this.position = position;
        this.inputView = inputView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // select this position after a short delay
            adapter.handler.postDelayed(new SelectPositionRunnable(this), 200);
        } else {
            adapter.selectedPosition = -1;
        }
    }
}
