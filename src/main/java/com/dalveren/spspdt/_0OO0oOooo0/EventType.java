package com.dalveren.spspdt._0OO0oOooo0;

/**
 * The device risks the probes look for. The SDK reports a risk by its ordinal, which the app reads
 * as the SPSType at the same position, so the order is fixed.
 */
public enum EventType {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG
}
