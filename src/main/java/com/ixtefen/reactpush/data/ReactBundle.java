package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One JS bundle of a manifest, with its asset lists keyed by asset type ("strings", "images").
 */
public class ReactBundle {
    @SerializedName("name")
    private String name;

    @SerializedName("md5")
    private String md5;

    @SerializedName("url")
    private String url;

    @SerializedName("asset_base_url")
    private String assetBaseURL;

    @SerializedName("priority")
    private int priority;

    @SerializedName("assets")
    private Map<String, List<ReactAsset>> assets = new HashMap<>();

    /**
     * For Gson, so that lists missing from the JSON stay empty lists.
     */
    private ReactBundle() {
    }

    public ReactBundle(String name, String md5, String url, String assetBaseURL, int priority) {
        this.name = name;
        this.md5 = md5;
        this.url = url;
        this.assetBaseURL = assetBaseURL;
        this.priority = priority;
    }

    ReactBundle(ReactBundle other) {
        update(other);
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The zip of the whole bundle lies beside the others under the base URL: {base}{name}.zip.
     */
    public String getZipUrl(String baseUrl) {
        return baseUrl.concat(name).concat(".zip");
    }

    public String getAssetBaseURL() {
        return assetBaseURL;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The live list of the given asset type; an unknown type gets a new empty list.
     */
    public List<ReactAsset> getAssetList(String key) {
        if (assets == null) {
            assets = new HashMap<>();
        }
        List<ReactAsset> list = assets.get(key);
        if (list == null) {
            list = new ArrayList<>();
            assets.put(key, list);
        }
        return list;
    }

    public void addAsset(String key, ReactAsset asset) {
        getAssetList(key).add(asset);
    }

    /**
     * Takes the other bundle's values, with copies of its assets.
     */
    public void update(ReactBundle other) {
        this.name = other.name;
        this.md5 = other.md5;
        this.url = other.url;
        this.assetBaseURL = other.assetBaseURL;
        this.priority = other.priority;
        Map<String, List<ReactAsset>> copy = new HashMap<>();
        if (other.assets != null) {
            for (Map.Entry<String, List<ReactAsset>> entry : other.assets.entrySet()) {
                List<ReactAsset> list = new ArrayList<>();
                for (ReactAsset asset : entry.getValue()) {
                    list.add(new ReactAsset(asset));
                }
                copy.put(entry.getKey(), list);
            }
        }
        this.assets = copy;
    }
}
