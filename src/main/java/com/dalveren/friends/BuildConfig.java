package com.dalveren.friends;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.friends";
  public static final String BUILD_TYPE = "release";
  public static final String POD_VERSION = "0.7.0";
  public static final String POD_COMMIT_ID = "23dfbb6a76bf4b1fccaac8a67c8d9a2497b42784";
  public static final String POD_BRANCH = "master";
  public static final String POD_EXTRA_INFO = "master";
  public static final String POD_TIME = "2022-01-07 16:07:27.619";
  public static final String POD_GROUP_ID = "com.dalveren";
  public static final String POD_ARTIFACT_ID = "friends-sdk";
  public static final String POD_MODE_DEV = "dev";
  public static final String POD_MODE_TEST = "test";
  public static final String POD_MODE_UAT = "uat";
  public static final String POD_MODE_PATCH = "patch";
  public static final String POD_MODE_RELEASE = "release";
  public static final String POD_MODE = "release";
}
