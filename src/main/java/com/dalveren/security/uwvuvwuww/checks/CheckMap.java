/*
 * Maps each CheckType to its own check instance, filled once in the constructor and exposed
 * through SignatureRegistry.checksByType.
 */
package com.dalveren.security.uwvuvwuww.checks;

import java.util.HashMap;

final class CheckMap extends HashMap<CheckType, Check> {
    CheckMap() {
        put(CheckType.PACKAGE_SIGNATURE, new PackageSignatureCheck());
        put(CheckType.DEBUG, new DebugCheck());
        put(CheckType.APK_SIGNATURE, new ApkSignatureCheck());
        put(CheckType.NATIVE_LIBRARY, new NativeLibraryCheck());
    }
}
