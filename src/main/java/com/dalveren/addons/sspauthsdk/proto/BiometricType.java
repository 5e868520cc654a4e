/*
 * Holds a single public integer, biometricType, with no behaviour.
 */
package com.dalveren.addons.sspauthsdk.proto;

public class BiometricType {

    public int biometricType;
}
