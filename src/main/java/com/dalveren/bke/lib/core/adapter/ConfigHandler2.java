/*
 * Host hook that maps a URL to an integer environment value.
 */
package com.dalveren.bke.lib.core.adapter;

public interface ConfigHandler2 {
    int env(String url);
}
