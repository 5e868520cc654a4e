/*
 * Holds a single layout resource ID as a compile-time constant.
 */
package com.dalveren.biometricauth;

public final class BiometricResourceIds {
  public static final int layoutId = 0x7f0c0290;
}
