/*
 * Declares an empty type with no fields or methods.
 */
package com.dalveren.shopeepaysdk.auth.biometric.model.bean;

public class BiometricOpenInfo {
}
