/*
 * Helpers for comparing dotted version strings, reaching the running CatalystInstance of a
 * ReactInstanceManager, and loading a JS bundle file into it. Loaded paths are kept in a static
 * set, so a path already recorded is not loaded again for the rest of the process.
 */
package com.ixtefen.reactpush.util;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.DensityHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class BundleUtils {

    // Script files already loaded into a catalyst instance
    public static Set<String> loadedScripts = new HashSet<>();

    /**
     * Compares components one by one as integers and returns the difference at the first mismatch,
     * e.g. 1.10 vs 1.9 gives 10 - 9 = 1. If the shared components are equal, the longer string is
     * greater, so 1.2 vs 1.2.0 gives -1. A non-numeric component or a null argument is logged and
     * yields 0.
     */
    public static int compareVersions(String versionString1, String versionString2) {
        try {
            String[] versionSplit1 = versionString1.split(Pattern.quote("."));
            String[] versionSplit2 = versionString2.split(Pattern.quote("."));
            int commonIndices = Math.min(versionSplit1.length, versionSplit2.length);
            for (int i = 0; i < commonIndices; ++i) {
                int versionComponent1 = Integer.parseInt(versionSplit1[i]);
                int versionComponent2 = Integer.parseInt(versionSplit2[i]);
                if (versionComponent1 != versionComponent2) {
                    return versionComponent1 - versionComponent2;
                }
            }
            if (versionSplit1.length > versionSplit2.length) {
                return 1;
            }
            if (versionSplit1.length < versionSplit2.length) {
                return -1;
            }
        } catch (Exception e) {
            DensityHelper.logger.error(e);
        }
        return 0;
    }

    public static CatalystInstance getCatalystInstance(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null) {
            return null;
        }
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return null;
        }
        return reactContext.getCatalystInstance();
    }

    public static void loadScriptOnce(CatalystInstance catalystInstance, String jsBundleFile) {
        // A destroyed instance is skipped without recording the path. The path is added only after
        // loadScriptFromFile returns, so a load that throws is attempted again on the next call.
        if (!catalystInstance.isDestroyed() && !loadedScripts.contains(jsBundleFile)) {
            catalystInstance.loadScriptFromFile(jsBundleFile, jsBundleFile, false);
            loadedScripts.add(jsBundleFile);
        }
    }

}
