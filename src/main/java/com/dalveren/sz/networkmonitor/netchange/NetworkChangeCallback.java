package com.dalveren.sz.networkmonitor.netchange;

/**
 * Told when the device goes on or off line.
 */
public interface NetworkChangeCallback {
    void onNetworkChange(boolean enabled);
}
