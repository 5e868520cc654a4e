/*
 * Holds fixed build constants for this package: identifiers, a non-debug release build type, an
 * empty flavor, version 59 named 12.0.0, and logging switched off.
 */
package com.selverel.mfemakeupkit;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selverel.mfemakeupkit";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.selverel.mfemakeupkit";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 59;
    public static final String VERSION_NAME = "12.0.0";
    public static final boolean ENABLE_LOGGING = false;
}
