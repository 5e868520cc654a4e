package com.dalveren.bke.lib.compactmodule;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.bke.lib.compactmodule";
    @Deprecated
    public static final String APPLICATION_ID = "com.dalveren.bke.lib.compactmodule";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean SDK_MODE = true;
    public static final boolean COMPACT_DEMO = false;
}
