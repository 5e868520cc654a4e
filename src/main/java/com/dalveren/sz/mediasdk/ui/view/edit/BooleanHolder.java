/*
 * Wraps one mutable boolean so callers can share and change it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class BooleanHolder {

    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
