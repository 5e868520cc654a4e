package com.ixtefen.reactpush.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Indexes a manifest's plugins by name and a plugin's assets by path, in list order.
 */
public class ManifestUtils {

    public static Map<String, ReactAsset> createAssetMap(List<ReactAsset> assets) {
        Map<String, ReactAsset> map = new LinkedHashMap<>();
        if (assets != null) {
            for (ReactAsset asset : assets) {
                map.put(asset.getPath(), asset);
            }
        }
        return map;
    }

    public static Map<String, Plugin> createPluginMap(Manifest manifest) {
        Map<String, Plugin> map = new LinkedHashMap<>();
        for (Plugin plugin : manifest.getPlugins()) {
            map.put(plugin.getPlugin(), plugin);
        }
        return map;
    }
}
