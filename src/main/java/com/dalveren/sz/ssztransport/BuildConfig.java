package com.dalveren.sz.ssztransport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dalveren.sz.ssztransport";
  public static final String POD_MODE_DEV = "dev";
  public static final String POD_MODE_TEST = "test";
  public static final String POD_MODE_UAT = "uat";
  public static final String POD_MODE_PATCH = "patch";
  public static final String POD_MODE_RELEASE = "release";
  public static final String POD_MODE = "release";
  public static final String POD_VERSION = "0.24.0";
  public static final String POD_BRANCH = "v2.82";
  public static final String POD_COMMIT_ID = "542ad39d7cc70e27f9bcf969daef742136291239";
  public static final String POD_EXTRA_INFO = "v2.82";
  public static final String POD_TIME = "2022-01-05 11:49:26.977";
  public static final String POD_ARTIFACT_ID = "ssztransport";
  public static final String POD_GROUP_ID = "com.dalveren.sz";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
