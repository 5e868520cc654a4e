package com.dalveren.app.start;

import android.content.Context;

import com.facebook.soloader.SoFileLoader;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for SoLoader's start-up on the JVM that hosts Robolectric: the app has no folder of
 * native libraries there (ApplicationInfo.nativeLibraryDir is unset), so init gives SoLoader the
 * no-op library source SoLoader keeps for tests. The native methods of React Native still cannot
 * run; calling one fails as on a device without the library.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags, SoFileLoader soFileLoader, String[] denyList) {
        SoLoader.setInTestMode();
    }
}
