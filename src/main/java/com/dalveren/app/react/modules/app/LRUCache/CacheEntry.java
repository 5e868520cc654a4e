/*
 * Holds one key and data pair read from JSON by Gson; it has no setters, and a field stays null
 * when the JSON omits it.
 */
package com.dalveren.app.react.modules.app.LRUCache;

import com.google.gson.annotations.SerializedName;

public final class CacheEntry {

  @SerializedName("key")
  private String key = null;

  @SerializedName("data")
  private String data = null;

  public final String getData() {
    return this.data;
  }

  public final String getKey() {
    return this.key;
  }
}
