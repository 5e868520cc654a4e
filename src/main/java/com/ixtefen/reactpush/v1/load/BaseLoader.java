package com.ixtefen.reactpush.v1.load;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Knows the manifest in use and which of its bundles the React instance has loaded. This base
 * form loads every bundle with the main one: they are loaded once the React context is up. It is
 * also the React instance's bundle loader, which starts from the main bundle's file.
 */
public class BaseLoader extends JSBundleLoader implements ReactInstanceEventListener {

    /**
     * Told each time requested bundles have been loaded.
     */
    public interface Callback {
        void onLoaded();
    }

    /** The bundle folder, ending with a separator. */
    protected final String bundlePath;
    protected ReactInstanceManager reactInstanceManager;
    protected Callback listener;
    private Manifest manifest;
    private boolean contextReady;
    private boolean loadRequested;

    public BaseLoader(String path) {
        this.bundlePath = path;
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
        reactInstanceManager.addReactInstanceEventListener(this);
    }

    public void setCallback(Callback callback) {
        this.listener = callback;
    }

    public Manifest getManifest() {
        return manifest;
    }

    public void setManifest(Manifest manifest) {
        this.manifest = manifest;
        initLoadStatus(manifest);
    }

    /**
     * A new manifest drops the request waiting for the context.
     */
    public void initLoadStatus(Manifest manifest) {
        loadRequested = false;
    }

    /**
     * The bundle of priority 0, or "" when the manifest has none.
     */
    public String getMainBundleName() {
        if (manifest != null) {
            for (ReactBundle bundle : manifest.getBundles()) {
                if (bundle.getPriority() == 0) {
                    return bundle.getName();
                }
            }
        }
        return "";
    }

    /**
     * The main bundle's file, which the React instance starts from; "" without a main bundle.
     */
    public String getBundlePath() {
        String name = getMainBundleName();
        return name.isEmpty() ? "" : bundlePath.concat(name).concat(".bundle");
    }

    /** The React instance starts from the main bundle's file (see getBundlePath). */
    @Override
    public String loadScript(JSBundleLoaderDelegate delegate) {
        String path = getBundlePath();
        delegate.loadScriptFromFile(path, path, false);
        return path;
    }

    public List<String> resolveBundleNames(boolean fallbackMode, String moduleName) {
        return manifest == null ? Collections.<String>emptyList() : manifest.getAllBundleNames();
    }

    public boolean areBundlesLoaded(List<String> bundleNames) {
        return contextReady;
    }

    public boolean isAllLoaded() {
        return contextReady;
    }

    /**
     * The named bundles whose file is not in the bundle folder.
     */
    public List<String> getMissingBundles(List<String> bundleNames) {
        List<String> missing = new ArrayList<>();
        for (String name : bundleNames) {
            if (!new File(bundlePath.concat(name).concat(".bundle")).isFile()) {
                missing.add(name);
            }
        }
        return missing;
    }

    /**
     * Answers at once when the context is up, otherwise when it comes up.
     */
    public void requestLoad(List<String> bundleNames) {
        if (contextReady) {
            if (listener != null) {
                listener.onLoaded();
            }
        } else {
            loadRequested = true;
        }
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        contextReady = true;
        if (loadRequested && listener != null) {
            loadRequested = false;
            listener.onLoaded();
        }
    }
}
