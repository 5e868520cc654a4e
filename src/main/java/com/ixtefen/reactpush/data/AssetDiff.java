package com.ixtefen.reactpush.data;

import androidx.core.util.Pair;

/**
 * One changed asset of a bundle: old and new side, either of which is null for an added or a
 * removed asset. The key is the asset type ("strings" or an image type).
 */
public class AssetDiff {
    private final String key;
    private final Pair<ReactAsset, ReactAsset> asset;

    public AssetDiff(String key, ReactAsset oldAsset, ReactAsset newAsset) {
        this.key = key;
        this.asset = new Pair<>(oldAsset, newAsset);
    }

    public String getKey() {
        return key;
    }

    public Pair<ReactAsset, ReactAsset> getAsset() {
        return asset;
    }

    public boolean isAssetNew() {
        return asset.first == null;
    }

    public boolean isAssetDeleted() {
        return asset.second == null;
    }

    public boolean isString() {
        return "strings".equals(key);
    }
}
