/*
 * Holds one shared, static Gson instance for JSON conversion.
 */
package com.dalveren.multifunctionalcamera.utils;

public class JsonUtils {
    public static com.google.gson.Gson gson = new com.google.gson.Gson();
}
