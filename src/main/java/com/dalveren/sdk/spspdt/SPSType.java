package com.dalveren.sdk.spspdt;

/**
 * The device risks the SPS SDK reports. A risk arrives as its position in this list (the probe's
 * event type ordinal), so the order here is that of the probes.
 */
public enum SPSType {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG
}
