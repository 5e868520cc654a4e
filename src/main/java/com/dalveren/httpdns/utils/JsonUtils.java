/*
 * Wraps one shared Gson instance for turning objects into JSON and back, and turns failures into
 * null or a partly filled list instead of throwing.
 */
package com.dalveren.httpdns.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonUtils {
  private static final Gson gson;
  
  static {
    GsonBuilder builder = new GsonBuilder();
    // With HTML escaping off, characters such as <, > and = are written literally rather than as
    // unicode escapes.
    builder.disableHtmlEscaping();
    gson = builder.create();
  }
  
  public static <T> T fromJson(String json, Class<T> clazz) {
    Object object;
    boolean bool = TextUtils.isEmpty(json);
    try {
      // An empty string, a null class or a parse error all return null.
      if (bool || clazz == null)
        return null; 
      object = gson.fromJson(json, clazz);
    } catch (Exception exception) {
      object = null;
    } 
    return (T)object;
  }
  
  public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
    ArrayList<T> arrayList = new ArrayList<>();
    try {
      JsonParser parser = new JsonParser();
      for (JsonElement element : parser.parse(json).getAsJsonArray()) {
        arrayList.add(gson.fromJson(element, clazz));
      } 
    } catch (Exception exception) {
      // Elements parsed before the failure stay in the returned list; a null or non-array input
      // yields an empty list.
      exception.printStackTrace();
    } 
    return arrayList;
  }
  
  public static String toJson(Object object) {
    if (object == null)
      return null; 
    try {
      return gson.toJson(object);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
}
