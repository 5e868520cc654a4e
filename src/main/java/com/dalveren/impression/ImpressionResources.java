/*
 * Holds one fixed integer resource identifier for the impression package.
 */
package com.dalveren.impression;

public final class ImpressionResources {
  public static final int resourceId = 2131298029;
}
