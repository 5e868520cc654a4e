package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A v4 manifest entry: one bundle with its zip, its string and image assets, and its load
 * priority (0 is the main bundle).
 */
public class Plugin {
    @SerializedName("plugin")
    private String plugin;

    @SerializedName("priority")
    private int priority;

    @SerializedName("fallback")
    private boolean fallback;

    @SerializedName("bundle_md5")
    private String bundleMd5;

    @SerializedName("bundle_url")
    private String bundleUrl;

    @SerializedName("zip_md5")
    private String zipMd5;

    @SerializedName("zip_url")
    private String zipUrl;

    @SerializedName("strings")
    private List<ReactAsset> strings = new ArrayList<>();

    @SerializedName("images")
    private List<ReactAsset> images = new ArrayList<>();

    /**
     * For Gson, so that lists missing from the JSON stay empty lists.
     */
    private Plugin() {
    }

    public Plugin(String plugin, int priority, boolean fallback, String bundleMd5, String bundleUrl, String zipMd5, String zipUrl) {
        this.plugin = plugin;
        this.priority = priority;
        this.fallback = fallback;
        this.bundleMd5 = bundleMd5;
        this.bundleUrl = bundleUrl;
        this.zipMd5 = zipMd5;
        this.zipUrl = zipUrl;
    }

    public String getPlugin() {
        return plugin;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getFallback() {
        return fallback;
    }

    public String getBundleMd5() {
        return bundleMd5;
    }

    public String getZipMd5() {
        return zipMd5;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public List<ReactAsset> getStrings() {
        return strings;
    }

    public List<ReactAsset> getImages() {
        return images;
    }

    /**
     * Takes the other plugin's bundle values and keeps this plugin's assets.
     */
    public void updateBundle(Plugin other) {
        this.priority = other.priority;
        this.fallback = other.fallback;
        this.bundleMd5 = other.bundleMd5;
        this.bundleUrl = other.bundleUrl;
        this.zipMd5 = other.zipMd5;
        this.zipUrl = other.zipUrl;
    }

    /**
     * A copy that shares no asset object with this plugin.
     */
    public Plugin createBundleCopy() {
        Plugin copy = new Plugin(plugin, priority, fallback, bundleMd5, bundleUrl, zipMd5, zipUrl);
        for (ReactAsset asset : strings) {
            copy.strings.add(new ReactAsset(asset));
        }
        for (ReactAsset asset : images) {
            copy.images.add(new ReactAsset(asset));
        }
        return copy;
    }

    /**
     * The plugin in the form the bundle downloaders and differs use.
     */
    public ReactBundle toReactBundle() {
        ReactBundle bundle = new ReactBundle(plugin, bundleMd5, bundleUrl, null, priority);
        for (ReactAsset asset : strings) {
            bundle.addAsset("strings", new ReactAsset(asset));
        }
        for (ReactAsset asset : images) {
            bundle.addAsset("images", new ReactAsset(asset));
        }
        return bundle;
    }
}
