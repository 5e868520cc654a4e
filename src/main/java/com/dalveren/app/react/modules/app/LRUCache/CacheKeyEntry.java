/*
 * Gson model holding just a key; getKey returns null when the JSON lacks "key".
 */
package com.dalveren.app.react.modules.app.LRUCache;

import com.google.gson.annotations.SerializedName;

public class CacheKeyEntry {
  @SerializedName("key")
  private String key = null;

  public final String getKey() {
    return key;
  }
}
