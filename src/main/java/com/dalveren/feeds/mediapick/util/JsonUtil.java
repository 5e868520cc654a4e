package com.dalveren.feeds.mediapick.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON reading of the media pick's stores.
 */
public final class JsonUtil {

  public static final Gson GSON = new Gson();

  private JsonUtil() {
  }

  /** The object the text holds, or null when the text is no JSON of that shape. */
  public static <T> T fromJson(String json, Class<T> cls) {
    try {
      return GSON.fromJson(json, cls);
    } catch (JsonSyntaxException e) {
      MediaPickLog.logError("JsonUtil", e.toString());
      return null;
    }
  }
}
