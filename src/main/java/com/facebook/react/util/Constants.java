/*
 * Holds two public mutable static string settings that any code can read or reassign at run time.
 */
package com.facebook.react.util;

public class Constants {

    public static String RN_STATIC_URL = "";

    public static String DISK_PATH = "";
}
