package com.dalveren.security.uwvuvwuww.checks;

/**
 * The integrity checks, one Check each in SignatureRegistry.checksByType.
 */
public enum CheckType {
    PACKAGE_SIGNATURE,
    DEBUG,
    APK_SIGNATURE,
    NATIVE_LIBRARY
}
