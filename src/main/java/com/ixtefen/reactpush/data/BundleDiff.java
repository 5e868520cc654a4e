package com.ixtefen.reactpush.data;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * How one bundle differs between two manifests: old and new side (null for an added or a removed
 * bundle), whether its JS changed, and its changed assets.
 */
public class BundleDiff {
    private final Pair<ReactBundle, ReactBundle> bundle;
    private final boolean jsChanged;
    private final List<AssetDiff> assetList;

    private BundleDiff(Builder builder) {
        this.bundle = builder.bundle;
        this.jsChanged = builder.jsChanged;
        this.assetList = builder.assetList;
    }

    public Pair<ReactBundle, ReactBundle> getBundle() {
        return bundle;
    }

    public boolean hasJSChanged() {
        return jsChanged;
    }

    public List<AssetDiff> getAssetList() {
        return assetList;
    }

    public boolean isBundleNew() {
        return bundle.first == null;
    }

    public boolean isBundleDeleted() {
        return bundle.second == null;
    }

    public boolean isDownloadNeeded() {
        return jsChanged || !assetList.isEmpty();
    }

    public static class Builder {
        private Pair<ReactBundle, ReactBundle> bundle;
        private boolean jsChanged;
        private List<AssetDiff> assetList = new ArrayList<>();

        public Builder bundle(Pair<ReactBundle, ReactBundle> bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder hasJSChanged(boolean jsChanged) {
            this.jsChanged = jsChanged;
            return this;
        }

        public Builder assetList(List<AssetDiff> assetList) {
            this.assetList = assetList;
            return this;
        }

        public BundleDiff build() {
            return new BundleDiff(this);
        }
    }
}
