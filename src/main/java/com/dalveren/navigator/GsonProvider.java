package com.dalveren.navigator;

import com.google.gson.Gson;
import com.google.gson.n;

/**
 * Shared Gson used by every JsonModel conversion.
 */
public class GsonProvider {

  public static Gson gson = new Gson();
  public static n jsonParser = new n();
  public static String EMPTY_JSON = "{}";
  
}
