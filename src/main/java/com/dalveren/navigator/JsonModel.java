/*
 * Lets subclasses convert themselves to and from JSON text or Gson trees using the shared Gson
 * instance and its reflective field mapping.
 */
package com.dalveren.navigator;

import com.google.gson.JsonObject;

public abstract class JsonModel {

  public String toJson() {
    return GsonProvider.gson.toJson(this);
  }

  public JsonObject toJsonObject() {
    return GsonProvider.gson.toJsonTree(this).getAsJsonObject();
  }

  public static <T> T fromJson(String json, Class<T> klass) {
    return GsonProvider.gson.fromJson(json, klass);
  }

  public static <T> T fromJson(JsonObject data, Class<T> klass) {
    return GsonProvider.gson.fromJson(data, klass);
  }

}
