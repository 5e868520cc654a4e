/*
 * Gson-mapped manifest metadata: each field is read from the JSON key named in its
 * @SerializedName. The data is only usable when baseUrl is a valid URL and rnVersion is non-empty.
 * From baseUrl the class builds the bundle-configs URL and a per-device manifest URL that combines
 * the app build number, an optional RN version name, an image scale name and rnVersion. createCopy
 * and toManifestInfo produce new objects from the same values.
 */
package com.ixtefen.reactpush.v3.data;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.Copyable;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ManifestData implements Copyable<ManifestData> {
  @SerializedName("rn_version")
  private final String rnVersion;

  @SerializedName("updated_at")
  private final String updatedAt;

  @SerializedName("updated_ts")
  private final long updatedTs;

  @SerializedName("grayscale")
  private final int grayscale;

  @SerializedName("base_url")
  private final String baseUrl;

  @SerializedName("snapshot_id")
  private final String snapshotId;

  @SerializedName("min_app_version")
  private final int minAppVersion;

  @SerializedName("min_diff_rn_version")
  private final String minDiffRnVersion;

  /**
   * Gson uses this no-arg constructor and then sets the final fields by reflection, so every field
   * not in the JSON stays null or 0.
   */
  public ManifestData() {
    this(null, 0, null, null, 0, null, 0, null);
  }

  @Override
  public ManifestData createCopy() {
    // The arguments follow the order of the full constructor, which differs from the order the
    // fields are declared in.
    return new ManifestData(
      baseUrl,
      updatedTs,
      updatedAt,
      rnVersion,
      grayscale,
      snapshotId,
      minAppVersion,
      minDiffRnVersion);
  }

  /**
   * Get the URL of bundle configs
   * @return bundle configs URL
   */
  public String getBundleConfigsUrl() {
    // baseUrl is joined without a separator, so it must end with "/". Example: baseUrl "…/rn/"
    // gives "…/rn/bundle_configs.json".
    return baseUrl + "bundle_configs.json";
  }

  public int getGrayscale() {
    return grayscale;
  }

  public int getMinAppVersion() {
    return minAppVersion;
  }

  public String getSnapshotId() {
    return snapshotId;
  }

  /**
   * Get actual manifest URL
   * @return manifest URL, or null if this data is not valid
   */
  @Nullable
  public String getManifestUrl(final VersionInfo versionInfo) {
    if (isValid()) {
      StringBuilder sb = new StringBuilder("manifest");
      // Example: build 120, an empty RN version name, scale name S and rnVersion "1.2.3" give
      // baseUrl + "manifest.120.S.1-2-3.json". The dots in rnVersion become dashes so they cannot
      // be confused with the segment dots.
      sb.append('.').append(versionInfo.getBuildNumber());
      if (!versionInfo.getRnVersionName().isEmpty()) {
        sb.append('.').append(versionInfo.getRnVersionName());
      }
      sb.append('.').append(DensityHelper.getImageScaleName(versionInfo.getDiffThreshold()));
      sb.append('.').append(rnVersion.replace('.', '-')).append(".json");
      return baseUrl + sb.toString();
    }
    return null;
  }

  public boolean isValid() {
    return URLUtil.isValidUrl(baseUrl) && !TextUtils.isEmpty(rnVersion);
  }

  public ManifestInfo toManifestInfo(final VersionInfo versionInfo) {
    // The URL is null when isValid() fails. The fourth ManifestInfo argument is always null here.
    return new ManifestInfo(getManifestUrl(versionInfo), rnVersion, snapshotId, null, minDiffRnVersion);
  }

  public ManifestData(
    String baseUrl,
    long updatedTs,
    String updatedAt,
    String rnVersion,
    int grayscale,
    String snapshotId,
    int minAppVersion,
    String minDiffRnVersion) {
    this.baseUrl = baseUrl;
    this.updatedTs = updatedTs;
    this.updatedAt = updatedAt;
    this.rnVersion = rnVersion;
    this.grayscale = grayscale;
    this.snapshotId = snapshotId;
    this.minAppVersion = minAppVersion;
    this.minDiffRnVersion = minDiffRnVersion;
  }
}
