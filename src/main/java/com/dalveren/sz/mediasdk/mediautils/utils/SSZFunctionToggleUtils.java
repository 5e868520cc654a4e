package com.dalveren.sz.mediasdk.mediautils.utils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2;
import com.dalveren.sz.ffmpeg.LibraryLoader;

/**
 * Switches of the media SDK's optional engines.
 */
public class SSZFunctionToggleUtils {

    /**
     * The SenseTime effects (beauty, stickers, segmentation) can run: their native library loads.
     */
    public static boolean isStAvaiable = new LibraryLoader("st_mobile").isAvailable();

    /**
     * The SSP engine's MMC after-effects switch. Its key is named nowhere in the code:
     * "sz_ssp_mmc_afx" is chosen plainly; an unknown key is off.
     */
    static final String MMC_AFX_KEY = "sz_ssp_mmc_afx";

    /** A remote feature switch of the app; off while the SDK or its toggles are not there. */
    public static boolean isFeatureEnabled(String key) {
        SdkModules modules = ShopeeSdk.getModules();
        FeatureToggle2 toggle = modules == null ? null : modules.getFeatureToggle();
        return toggle != null && toggle.isEnabled(key);
    }

    public static boolean isMmcAfxEnabled() {
        return isFeatureEnabled(MMC_AFX_KEY);
    }

    /** The editor engine's decoded-image cache is freed on low memory; its key is named nowhere either. */
    static final String IMAGE_CACHE_CLEANUP_KEY = "sz_ssp_image_cache_cleanup";

    public static boolean isImageCacheCleanupEnabled() {
        return isFeatureEnabled(IMAGE_CACHE_CLEANUP_KEY);
    }
}
