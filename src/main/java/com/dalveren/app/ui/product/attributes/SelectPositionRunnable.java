/*
 * Claims the adapter selection for the listener's row and refreshes that input, but only when
 * nothing is selected or this row already holds the selection.
 */
package com.dalveren.app.ui.product.attributes;

class SelectPositionRunnable implements Runnable {

    final FocusChangeListener listener;

    SelectPositionRunnable(FocusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // If row 2 holds the selection, a runnable for row 4 does nothing.
        if (listener.adapter.selectedPosition == -1
                || listener.adapter.selectedPosition == listener.position) {
            listener.adapter.selectedPosition = listener.position;
            listener.inputView.refreshView();
        }
    }
}
