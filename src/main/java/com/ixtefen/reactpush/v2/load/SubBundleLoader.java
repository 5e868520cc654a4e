/*
 * Loads a React Native main bundle and its sub-bundles, tracking each bundle's load state in a
 * map. The map is filled from the manifest's plugins, or from its bundles when there are no
 * plugins. Callers resolve bundle names for a module, then call requestLoad. Requested bundles not
 * yet loaded are kept as pending. They load at once if the main bundle is marked loaded, or else
 * from onReactContextInitialized, which sets that mark. Sub-bundle scripts run one at a time on a
 * single background thread, through the catalyst instance of the React instance manager.
 */
package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.BundleUtils;
import com.ixtefen.reactpush.v1.load.BaseLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public abstract class SubBundleLoader extends BaseLoader {
    /**
     * Being static, this single thread is shared by every loader instance, so sub-bundle loads
     * from all of them run in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * It starts as an immutable empty map, so initLoadStatus must replace it with a HashMap before
     * onReactContextInitialized, whose put would otherwise throw UnsupportedOperationException.
     */
    private Map<String, Boolean> loadedStatus = Collections.emptyMap();
    private List<String> pendingBundles;

    public SubBundleLoader(String path) {
        super(path);
    }

    private List<String> filterUnloaded(List<String> bundleNames) {
        List<String> unloaded = new ArrayList<>();
        for (String name : bundleNames) {
            // Only names mapped to FALSE count as unloaded; names missing from the map are left
            // out, so bundles unknown to the manifest are never queued.
            if (Boolean.FALSE.equals(loadedStatus.get(name))) {
                unloaded.add(name);
            }
        }
        return unloaded;
    }

    private void loadSubBundles(List<String> bundleNames) {
        DensityHelper.logger.debug("Loading sub-bundles: " + Arrays.toString(bundleNames.toArray(new String[0])));
        for (String name : bundleNames) {
            // Names absent from the map or already marked TRUE are skipped without calling the
            // listener.
            if (loadedStatus.containsKey(name) && !Boolean.TRUE.equals(loadedStatus.get(name))) {
                CatalystInstance catalystInstance = BundleUtils.getCatalystInstance(reactInstanceManager);
                DensityHelper.logger.debug("Loading sub-bundle: " + name);
                // The bundle path is used as a plain prefix, so a base of "/data/rn/" and a name
                // "home" give "/data/rn/home.bundle".
                String scriptPath = bundlePath.concat(name).concat(".bundle");
                try {
                    BundleUtils.loadScriptOnce(catalystInstance, scriptPath);
                    loadedStatus.put(name, Boolean.TRUE);
                    DensityHelper.logger.debug("Loaded sub-bundles successfully");
                } catch (Exception e) {
                    // A failed script load is logged and the bundle stays unloaded, so a later
                    // request can load it again.
                    DensityHelper.logger.error(e);
                }
                if (this.listener != null) {
                    // The listener fires once for each sub-bundle tried, not once per batch, so a
                    // load waiting on it goes on even when the script failed.
                    this.listener.onLoaded();
                }
            } else {
                DensityHelper.logger.debug("Loading sub-bundle: " + name + " is already loaded, skipping");
            }
        }
    }

    private void loadSubBundlesAsync(List<String> bundles) {
        // The work is only queued on the shared thread, so the caller returns before any script
        // runs.
        executor.submit(() -> this.loadSubBundles(bundles));
    }

    @Override
    public boolean isAllLoaded() {
        // An empty map, as before initLoadStatus runs, counts as all loaded.
        for (Boolean loaded : loadedStatus.values()) {
            if (!loaded) {
                return false;
            }
        }

        return true;
    }

    @Override
    public abstract String getMainBundleName();

    @Override
    public List<String> resolveBundleNames(boolean fallbackMode, String moduleName) {
        // Fallback mode asks for no sub-bundles, and a missing manifest gives none either.
        if (fallbackMode) {
            return Collections.emptyList();
        }
        Manifest manifest = this.getManifest();
        if (manifest == null) {
            return Collections.emptyList();
        }

        List<String> bundleNames = new ArrayList<>();
        // Module names are split on "/". "@shopee-rn/cart/index" has three parts, so it loads only
        // "cart" if the manifest has it and every bundle if not. Deeper names load every bundle,
        // and any other name gets the manifest's fallback list.
        String[] fragments = moduleName.split(Pattern.quote("/"));
        if (fragments.length == 3 && "@shopee-rn".equals(fragments[0])) {
            String reference = fragments[1];
            if (manifest.containsBundle(reference)) {
                bundleNames.add(reference);
            } else if (!manifest.isEmpty()) {
                bundleNames.addAll(manifest.getAllBundleNames());
            }
        } else if (fragments.length > 3 && "@shopee-rn".equals(fragments[0])) {
            if (!manifest.isEmpty()) {
                bundleNames.addAll(manifest.getAllBundleNames());
            }
        } else {
            bundleNames.addAll(manifest.getFallbackBundleNames());
        }

        return bundleNames;
    }

    @Override
    public boolean areBundlesLoaded(List<String> bundleNames) {
        // Nothing counts as loaded until the main bundle is, and names absent from the map are
        // treated as loaded.
        if (!this.isMainBundleLoaded()) {
            return false;
        } else {
            for (String name : bundleNames) {
                if (Boolean.FALSE.equals(loadedStatus.get(name))) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void initLoadStatus(Manifest manifest) {
        super.initLoadStatus(manifest);
        loadedStatus = new HashMap<>();
        // When the manifest lists any plugins, only plugins are tracked and its bundles are left
        // out of the map.
        if (!manifest.getPlugins().isEmpty()) {
            for (Plugin plugin : manifest.getPlugins()) {
                loadedStatus.put(plugin.getPlugin(), Boolean.FALSE);
            }
        } else {
            for (ReactBundle reactBundle : manifest.getBundles()) {
                loadedStatus.put(reactBundle.getName(), Boolean.FALSE);
            }
        }
    }

    @Override
    public void requestLoad(List<String> bundleNames) {
        DensityHelper.logger.debug("Requested to load sub-bundles: " + TextUtils.join(", ", bundleNames));
        // Each request replaces the pending list, so names pending from an earlier request and not
        // in this one are dropped.
        pendingBundles = filterUnloaded(bundleNames);
        super.requestLoad(bundleNames);
        // Before the main bundle is loaded the pending list just waits for
        // onReactContextInitialized.
        if (isMainBundleLoaded() && !pendingBundles.isEmpty()) {
            loadSubBundlesAsync(pendingBundles);
        }
    }

    public boolean isMainBundleLoaded() {
        return Boolean.TRUE.equals(this.loadedStatus.get(this.getMainBundleName()));
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // Marking the main bundle first lets isMainBundleLoaded and areBundlesLoaded pass once the
        // context exists. With nothing pending, the listener is called here, since no sub-bundle
        // load will call it.
        loadedStatus.put(getMainBundleName(), Boolean.TRUE);
        if (pendingBundles != null && !pendingBundles.isEmpty()) {
            loadSubBundlesAsync(pendingBundles);
        } else {
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }
    }
}
