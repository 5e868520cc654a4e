package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

/**
 * Domain model representing the data of the manifest file
 */
public final class ManifestInfo implements Copyable<ManifestInfo> {
    /**
     * These strings are the JSON keys Gson reads; changing them breaks parsing, renaming fields
     * does not.
     */
    @SerializedName("dimensional_manifest_url")
    private final String url;

    @SerializedName("rn_version")
    private final String rnVersion;

    @SerializedName("snapshot_id")
    private final String snapshotId;

    /**
     * Kept as the raw string; nothing here parses or validates it.
     */
    @SerializedName("cooldown_time")
    private final String cooldownTime;

    @SerializedName("min_diff_rn_version")
    private final String minDiffRnVersion;

    public ManifestInfo(String url, String rnVersion, String snapshotId, String cooldownTime, String minDiffRnVersion) {
        this.url = url;
        this.rnVersion = rnVersion;
        this.snapshotId = snapshotId;
        this.cooldownTime = cooldownTime;
        this.minDiffRnVersion = minDiffRnVersion;
    }

    public final String getCooldownTime() {
        return cooldownTime;
    }

    public final String getMinDiffRnVersion() {
        return minDiffRnVersion;
    }

    /**
     * @return RN version of the manifest
     */
    public final String getRnVersion() {
        return rnVersion;
    }

    /**
     * @return ID of the snapshot
     */
    public final String getSnapshotId() {
        return snapshotId;
    }

    /**
     * @return URL of the dimensional manifest
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @return version and snapshot ID in the format {version: <rn version>, snapshot ID: <snapshot id>}
     */
    @Override
    public String toString() {
        // Omits url, cooldownTime and minDiffRnVersion.
        return "{version: " + this.rnVersion + ", snapshot ID: " + this.snapshotId + "}";
    }

    /**
     * All fields are immutable Strings, so this shallow copy shares no mutable state.
     */
    @Override
    public ManifestInfo createCopy() {
        return new ManifestInfo(url, rnVersion, snapshotId, cooldownTime, minDiffRnVersion);
    }
}
