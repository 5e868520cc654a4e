package com.dalveren.sz.mediasdk.medianative;

public final class BuildConfig {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME =
            "com.dalveren.sz.mediasdk.medianative";

    public static final String POD_BRANCH = "dev-2.82";

    public static final String POD_EXTRA_INFO = "dev-2.82";

    public static final String POD_COMMIT_ID =
            "6885933478bde672c02b2840d8a14ac57b4bf6a8";

    public static final String POD_VERSION = "1.5.24";

    public static final String POD_TIME = "2022-01-15 17:22:17.917";

    public static final String POD_ARTIFACT_ID = "medianative";

    public static final String POD_GROUP_ID = "com.dalveren.sz";

    public static final String POD_MODE = "patch";

    public static final String POD_MODE_DEV = "dev";
    public static final String POD_MODE_TEST = "test";
    public static final String POD_MODE_UAT = "uat";
    public static final String POD_MODE_PATCH = "patch";
    public static final String POD_MODE_RELEASE = "release";

}
