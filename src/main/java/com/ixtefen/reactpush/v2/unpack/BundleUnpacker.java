/*
 * Installs the bundles packed in the app's raw resources into the bundle folder. It does so when
 * the stored state says the app version changed, the last local sync failed, or a caller forces
 * it. It deletes files in the folder that match the disk verifier's filter, then installs from the
 * raw bundle resource using the raw manifest. On success, if a config resource is given, it saves
 * that resource's manifest data and info to the store. The bundle state is then stamped with the
 * app version, cleared of timestamps, flagged for an image zip download and saved, whatever the
 * install result.
 */
package com.ixtefen.reactpush.v2.unpack;

import android.content.Context;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.v0.BundleInstaller;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v3.data.ManifestData;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v4.load.DiskBundleVerifier;

import java.io.File;
import java.io.InputStream;

public abstract class BundleUnpacker implements BundleUnzipper {
    private final VersionInfo config;
    private final int rawResId;
    private final int appVersion;
    private final int manifestResId;
    private final BundleStore store;
    private final String bundleHash;
    private final String bundleDir;
    private BundleInstaller installer;
    private final int configResId;

    public BundleUnpacker(
        VersionInfo config, BundleStore store, int rawResId, String bundleDir, int appVer, int manifestResId, int configResId
    ) {
        this.config = config;
        this.rawResId = rawResId;
        this.appVersion = appVer;
        this.manifestResId = manifestResId;
        this.store = store;
        this.bundleHash = DensityHelper.getDensityFolder(config.getDiffThreshold());
        this.bundleDir = bundleDir;
        this.installer = new BundleInstaller(store, this.bundleHash, bundleDir);
        this.configResId = configResId;
    }

    @Override
    public void start() {
        this.unpack();
    }

    @Override
    public boolean forceUnpack(Context context) {
        return this.unpackIfNeeded(context, true);
    }

    public boolean unpackIfNeeded(Context context, boolean forceUnpack) {
        try {
            BundleState state = this.store.getBundleState();
            // Unpacking is skipped only when the app version is unchanged, the last local sync
            // succeeded and no force is asked.
            if (!state.isAppUpdate(this.appVersion) && state.isSyncLocalSucccess() && !forceUnpack) {
                return true;
            } else {
                File[] bundles = new File(this.bundleDir).listFiles(DiskBundleVerifier.Companion.getFilter());
                // listFiles returns null when the folder does not exist or cannot be read, and
                // then there is nothing to clear.
                if (bundles != null) {
                    for (File b : bundles) {
                        FileUtil.deleteFiles(b);
                    }
                }

                InputStream is = context.getResources().openRawResource(this.rawResId);
                Manifest manifest = DensityHelper.gson.fromJson(FileUtil.readRawText(context, this.manifestResId), Manifest.class);
                boolean isSuccess = this.installer.install(context, is, manifest);
                // A config resource id of 0 means there is no config to store.
                if (isSuccess && this.configResId != 0) {
                    ManifestData data = DensityHelper.gson.fromJson(FileUtil.readRawText(context, this.configResId), ManifestData.class);
                    this.store.saveManifestData(data);
                    this.store.saveManifestInfo(data.toManifestInfo(this.config));
                }

                state.setAppVersion(this.appVersion);
                state.clearTimestamps();
                state.setNeedImageZipDownload(true);
                this.store.saveBundleState(state);
                return isSuccess;
            }
        } catch (Exception ignored) {
            // Any exception, such as a missing resource or unreadable JSON, gives false, and a
            // failure before saveBundleState leaves the stored state unchanged.
            return false;
        }
    }

    public abstract void unpack();
}
