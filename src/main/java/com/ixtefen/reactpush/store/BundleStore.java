package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.v3.data.ManifestData;

import java.util.HashSet;
import java.util.Set;

/**
 * Persists the hot-update state: the manifest in use, the updated manifest waiting for the next
 * start, the remote manifest being downloaded, the bundle state, the latest manifest info and
 * meta-manifest, and the bundles kept by the last update.
 */
public class BundleStore {
    private static final String KEY_ALREADY_UPDATED = "already_updated_bundles";

    private final SharedPreferences preferences;
    private final PreferenceStore<Manifest> manifest;
    private final PreferenceStore<Manifest> updatedManifest;
    private final PreferenceStore<Manifest> downloadedManifest;
    private final PreferenceStore<BundleState> bundleState;
    private final PreferenceStore<ManifestInfo> manifestInfo;
    private final PreferenceStore<ManifestData> metaManifest;

    public BundleStore(SharedPreferences preferences) {
        this.preferences = preferences;
        manifest = new PreferenceStore<>(preferences, "manifest", "{}", new TypeToken<Manifest>() {});
        updatedManifest = new PreferenceStore<>(preferences, "updated_manifest", "{}", new TypeToken<Manifest>() {});
        downloadedManifest = new PreferenceStore<>(preferences, "downloaded_manifest", "{}", new TypeToken<Manifest>() {});
        bundleState = new PreferenceStore<>(preferences, "bundle_state", "{}", new TypeToken<BundleState>() {});
        manifestInfo = new PreferenceStore<>(preferences, "manifest_info", "{}", new TypeToken<ManifestInfo>() {});
        metaManifest = new PreferenceStore<>(preferences, "meta_manifest", "{}", new TypeToken<ManifestData>() {});
    }

    public Manifest getManifest() {
        return manifest.get();
    }

    public void setManifest(Manifest value) {
        manifest.put(value);
    }

    public Manifest getUpdatedManifest() {
        return updatedManifest.get();
    }

    /**
     * Saves the updated manifest, which replaces the one in use at the next load.
     */
    public void saveManifest(Manifest value) {
        updatedManifest.put(value);
    }

    public Manifest getDownloadedManifest() {
        return downloadedManifest.get();
    }

    public void setDownloadedManifest(Manifest value) {
        downloadedManifest.put(value);
    }

    public BundleState getBundleState() {
        return bundleState.get();
    }

    public void saveBundleState(BundleState state) {
        bundleState.put(state);
    }

    public ManifestInfo getManifestInfo() {
        return manifestInfo.get();
    }

    public void saveManifestInfo(ManifestInfo info) {
        manifestInfo.put(info);
    }

    public ManifestData getMetaManifest() {
        return metaManifest.get();
    }

    public void saveManifestData(ManifestData data) {
        metaManifest.put(data);
    }

    /**
     * The bundle names the last update kept in the bundle folder.
     */
    public Set<String> getAlreadyUpdatedBundles() {
        return new HashSet<>(preferences.getStringSet(KEY_ALREADY_UPDATED, new HashSet<>()));
    }

    public void keepBundles(Set<String> names) {
        preferences.edit().putStringSet(KEY_ALREADY_UPDATED, new HashSet<>(names)).apply();
    }
}
