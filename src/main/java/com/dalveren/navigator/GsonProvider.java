/*
 * Holds one shared Gson instance, one JsonParser and the text of an empty JSON object.
 */
package com.dalveren.navigator;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class GsonProvider {

  public static Gson gson = new Gson();
  public static JsonParser jsonParser = new JsonParser();
  public static String EMPTY_JSON = "{}";
  
}
