/*
 * Mutable holder for one public String that starts out empty.
 */
package com.dalveren.sz.mediasdk.ui;

public class StringHolder {
    public String value = "";

    public StringHolder(String value) {
        this.value = value;
    }
}
