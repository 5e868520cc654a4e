/*
 * Builds a labelled Bundle that reports whether the device supports 64-bit architectures, stored
 * as the string "Yes" or "No" under the "Supported" key and returned through the static create
 * factory.
 */
package com.dalveren.app.util;

import android.os.Bundle;

public class ArchitectureInfo {

    private final String label;
    private final Bundle bundle;

    private ArchitectureInfo(final String label, final Bundle bundle) {
        this.label = label;
        this.bundle = bundle;
    }

    public static ArchitectureInfo create() {
        final Bundle arch64Bundle = new Bundle();
        arch64Bundle.putString("Supported", DeviceUtils2.is64BitSupported() ? "Yes" : "No");
        return new ArchitectureInfo("64-Bit Architectures", arch64Bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getLabel() {
        return label;
    }
}
