/*
 * Wraps one mutable int so callers can share and update it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * Int Value Holder
 */
public class IntValueHolder {

    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

}
