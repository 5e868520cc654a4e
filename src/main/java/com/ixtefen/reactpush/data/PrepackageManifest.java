package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The manifest packaged with the app: the URL of each image zip, keyed by scale name ("1x" …).
 */
public class PrepackageManifest {
    @SerializedName("images")
    private Map<String, String> images = new HashMap<>();

    public Map<String, String> getImages() {
        return images;
    }
}
