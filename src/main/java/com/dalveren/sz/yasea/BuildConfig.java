package com.dalveren.sz.yasea;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dalveren.sz.yasea";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.9";

  public static final String POD_VERSION = "1.41.7";
  public static final String POD_TIME = "2021-12-22 18:36:21.633";
  public static final String POD_MODE = BuildConfig.POD_MODE_PATCH;
  public static final String POD_MODE_RELEASE = "release";
  public static final String POD_MODE_PATCH = "patch";
  public static final String POD_MODE_TEST = "test";
  public static final String POD_MODE_UAT = "uat";
  public static final String POD_MODE_DEV = "dev";
  public static final String POD_COMMIT_ID = "4ce10b896dc35565e6c8da36bad36a9e89b4678f";
  public static final String POD_BRANCH = "devuser/v2.82_update_rtc_sdk_1.0.8";
  public static final String POD_EXTRA_INFO = "devuser/v2.82_update_rtc_sdk_1.0.8";
  public static final String POD_GROUP_ID = "com.dalveren.sz";
  public static final String POD_ARTIFACT_ID = "videopusher";
}
