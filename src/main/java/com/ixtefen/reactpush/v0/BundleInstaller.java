package com.ixtefen.reactpush.v0;

import android.content.Context;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs the packaged bundle zip into the bundle folder, keeping only the images of this
 * device's density, and makes its manifest the one in use.
 */
public class BundleInstaller {
    private final BundleStore store;
    private final String densityFolder;
    private final String bundleDir;

    public BundleInstaller(BundleStore store, String densityFolder, String bundleDir) {
        this.store = store;
        this.densityFolder = densityFolder;
        this.bundleDir = bundleDir;
    }

    public boolean install(Context context, InputStream zip, Manifest manifest) {
        try {
            FileUtil.unzip(zip, bundleDir, "drawable-" + densityFolder);
            store.setManifest(manifest);
            new File(bundleDir, FileUtil.JS_LOCK).createNewFile();
            return true;
        } catch (IOException e) {
            DensityHelper.logger.error(e);
            return false;
        }
    }
}
