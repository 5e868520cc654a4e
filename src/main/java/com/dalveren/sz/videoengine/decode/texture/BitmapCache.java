/*
 * Hands out one FileTexture per path: with caching on, the first request creates and stores it and
 * later requests get that same instance; with caching off, each call builds a new, unstored one.
 */
package com.dalveren.sz.videoengine.decode.texture;

import java.util.HashMap;

public class BitmapCache {


    private final HashMap<String, FileTexture> cache = new HashMap<>();
    private boolean cacheEnabled = true;


    public FileTexture getTexture(String path) {
        FileTexture tx = null;
        if (cacheEnabled) {
            tx = cache.get(path);
        } else {
            tx = new FileTexture(path);
        }
        if (tx == null) {
            tx = new FileTexture(path);
            cache.put(path, tx);
        }
        return tx;
    }



}
