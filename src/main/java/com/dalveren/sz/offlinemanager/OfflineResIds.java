/*
 * Holds integer resource IDs for the test, UAT and staging hosts.
 */
package com.dalveren.sz.offlinemanager;

/**
 * 离线模块使用的资源 ID。
 */
public final class OfflineResIds {
  public static final int testHostRes = 2131824092;
  public static final int uatHostRes = 2131824093;
  public static final int stagingHostRes = 2131824094;
}
