/*
 * Immutable holder for the app build number, the diff threshold and the RN version name. The
 * manifest URL builder uses all three, and the diff threshold is also used to pick the image scale
 * and density folder.
 */
package com.ixtefen.reactpush.v3.data;

public class VersionInfo {
  private final int buildNumber;
  private final float diffThreshold;
  private final String rnVersionName;

  public VersionInfo(final int buildNumber, final float diffThreshold, final String rnVersionName) {
    this.buildNumber = buildNumber;
    this.diffThreshold = diffThreshold;
    this.rnVersionName = rnVersionName;
  }

  public String getRnVersionName() {
    return rnVersionName;
  }

  public float getDiffThreshold() {
    return diffThreshold;
  }

  public int getBuildNumber() {
    return buildNumber;
  }
}
