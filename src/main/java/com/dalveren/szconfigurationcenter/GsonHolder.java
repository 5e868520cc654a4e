/*
 * One shared Gson instance for code that maps JSON.
 */
package com.dalveren.szconfigurationcenter;

public class GsonHolder {
  public static com.google.gson.Gson gson = new com.google.gson.Gson();
}
