package com.ixtefen.reactpush.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundle diffs between a local and a remote manifest, with the remote asset base URL.
 */
public class ManifestDiff {
    private final List<BundleDiff> bundleDiffList;
    private final String assetBaseURL;

    private ManifestDiff(Builder builder) {
        this.bundleDiffList = builder.bundleDiffList;
        this.assetBaseURL = builder.assetBaseURL;
    }

    public List<BundleDiff> getBundleDiffList() {
        return bundleDiffList;
    }

    public String getAssetBaseURL() {
        return assetBaseURL;
    }

    /**
     * True when no bundle is added, removed, or has a JS or asset change.
     */
    public boolean isEmpty() {
        for (BundleDiff diff : bundleDiffList) {
            if (diff.isBundleNew() || diff.isBundleDeleted() || diff.isDownloadNeeded()) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private List<BundleDiff> bundleDiffList = new ArrayList<>();
        private String assetBaseURL;

        public Builder bundleDiffList(List<BundleDiff> bundleDiffList) {
            this.bundleDiffList = bundleDiffList;
            return this;
        }

        public Builder assetBaseURL(String assetBaseURL) {
            this.assetBaseURL = assetBaseURL;
            return this;
        }

        public ManifestDiff build() {
            return new ManifestDiff(this);
        }
    }
}
