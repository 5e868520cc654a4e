/*
 * Holds one beauty option's title, icon, key, current value and default, plus an enabled flag that
 * BeautyAdapter uses to dim the row.
 */
package com.dalveren.sz.mediasdk.beauty;

public class BeautyItem {
    String title;
    int iconRes;
    /**
     * The constructor always overwrites both of these 40 initialisers.
     */
    int defaultValue = 40;
    int value = 40;
    String key;
    /**
     * Starts true and changes only through setEnabled.
     */
    boolean enabled = true;

    public BeautyItem(int defaultValue, int value, String title, String key, int iconRes) {
        this.defaultValue = defaultValue;
        this.value = value;
        this.title = title;
        this.iconRes = iconRes;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
