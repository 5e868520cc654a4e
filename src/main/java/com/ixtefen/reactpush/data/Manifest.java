package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A release of the React bundles: v1-v3 list bundles, v4 lists plugins. Which one is newer is told
 * by the manifest version.
 */
public class Manifest implements Copyable<Manifest> {
    @SerializedName("version")
    private String version;

    @SerializedName("manifest_version")
    private long manifestVersion;

    @SerializedName("updated_time")
    private long updatedTime;

    @SerializedName("assets_base_url")
    private String assetsBaseURL;

    @SerializedName("diff_base_url")
    private String diffBaseURL;

    @SerializedName("bundles")
    private List<ReactBundle> bundles = new ArrayList<>();

    @SerializedName("plugins")
    private List<Plugin> plugins = new ArrayList<>();

    @SerializedName("bundle_entries")
    private List<BundleEntry> bundleEntries;

    public Manifest() {
    }

    public String getVersion() {
        return version;
    }

    public long getManifestVersion() {
        return manifestVersion;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getAssetsBaseURL() {
        return assetsBaseURL;
    }

    public List<ReactBundle> getBundles() {
        return bundles;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public List<BundleEntry> getBundleEntries() {
        return bundleEntries;
    }

    public boolean isEmpty() {
        return bundles.isEmpty() && plugins.isEmpty();
    }

    /**
     * True when this manifest's version is above the other's.
     */
    public boolean isNewer(Manifest other) {
        return manifestVersion > other.manifestVersion;
    }

    /**
     * The zip of patches from the given RN version to this one: {diff base}{from}-{to}.zip.
     */
    public String getDiffUrl(String fromVersion) {
        return diffBaseURL + fromVersion + "-" + version + ".zip";
    }

    public List<String> getAllBundleNames() {
        List<String> names = new ArrayList<>();
        if (!plugins.isEmpty()) {
            for (Plugin plugin : plugins) {
                names.add(plugin.getPlugin());
            }
        } else {
            for (ReactBundle bundle : bundles) {
                names.add(bundle.getName());
            }
        }
        return names;
    }

    /**
     * The plugins marked as fallback, loaded for modules that name no bundle; without plugins,
     * every bundle.
     */
    public List<String> getFallbackBundleNames() {
        if (plugins.isEmpty()) {
            return getAllBundleNames();
        }
        List<String> names = new ArrayList<>();
        for (Plugin plugin : plugins) {
            if (plugin.getFallback()) {
                names.add(plugin.getPlugin());
            }
        }
        return names;
    }

    public boolean containsBundle(String name) {
        return getAllBundleNames().contains(name);
    }

    public Plugin findPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getPlugin().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Puts a copy of the given plugin in place of the named one; nothing happens if it is absent.
     */
    public void replacePlugin(String name, Plugin plugin) {
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i).getPlugin().equals(name)) {
                plugins.set(i, plugin.createBundleCopy());
                return;
            }
        }
    }

    /**
     * Updates the named plugin's bundle from the given one, keeping its assets.
     */
    public void updatePluginBundle(String name, Plugin plugin) {
        Plugin local = findPlugin(name);
        if (local != null) {
            local.updateBundle(plugin);
        }
    }

    @Override
    public Manifest createCopy() {
        Manifest copy = new Manifest();
        copy.version = version;
        copy.manifestVersion = manifestVersion;
        copy.updatedTime = updatedTime;
        copy.assetsBaseURL = assetsBaseURL;
        copy.diffBaseURL = diffBaseURL;
        for (ReactBundle bundle : bundles) {
            copy.bundles.add(new ReactBundle(bundle));
        }
        for (Plugin plugin : plugins) {
            copy.plugins.add(plugin.createBundleCopy());
        }
        if (bundleEntries != null) {
            copy.bundleEntries = new ArrayList<>(bundleEntries);
        }
        return copy;
    }

    /**
     * A plugin named for the launch: isOnLaunch 1 means it is downloaded when the app starts.
     */
    public static class BundleEntry {
        @SerializedName("name")
        private final String name;

        @SerializedName("is_on_launch")
        private final int isOnLaunch;

        public BundleEntry(String name, int isOnLaunch) {
            this.name = name;
            this.isOnLaunch = isOnLaunch;
        }

        public String getName() {
            return name;
        }

        public int getIsOnLaunch() {
            return isOnLaunch;
        }
    }
}
