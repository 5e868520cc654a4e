/*
 * Builds service URLs from the app's region and environment, which it reads from the SDK modules.
 * The base URL combines an environment prefix with the lowercase region. The music-tab URL appends
 * a query path to that base. The config URL uses the region only, on a fixed CDN host.
 */
package com.dalveren.sz.mediasdk.manager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sz.mediasdk.MediaResourceIds;

/**
 * 拼接Url的类
 */
public class MediaSdkUrls {

    public static String getBaseUrl() {
        String envDomain = getEnvDomain();
        String region = getRegion();
        return String.format("https://sv.%svideo.%s.example/", envDomain, region);
    }

    /**
     * @return 背景音乐列表
     */
    public static String getMusicTabUrl(String videoType, String tabID, String lastId) {
        // Arguments are inserted as given, without URL encoding, and the page size is fixed at 20.
        String tabMusicPathFormat = "api/v1/resource/music/tab/data?biz=%s&tab_id=%s&page_context=%s&limit=20";
        return String.format("%s%s", MediaSdkUrls.getBaseUrl(),
                String.format(tabMusicPathFormat, videoType, tabID, lastId));
    }


    /**
     * @return 配置拉取地址
     */
    public static String getConfigUrl() {
        return String.format("https://cdn.example/mediasdk/mediasdk-live-%s/pub/cache/config.json", getRegion());
    }

    /**
     * Falls back to an empty region when the modules or application module are missing, which
     * leaves an empty region segment in the URLs.
     */
    private static String getRegion() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        String region = "";
        if (sdkModules != null) {
            ApplicationModule module = sdkModules.getApplication();
            if (module != null) {
                region = module.getAppInfo().getRegion();
            }
        }
        return region.toLowerCase();
    }

    public static String getEnvDomain() {
        // Unlike getRegion, this call chain has no null checks.
        String env = ShopeeSdk.getModules().getApplication().getAppInfo().getEnvironment();
        if ("test".equals(env)) {
            return ResourceHelper.getString(MediaResourceIds.envTest);
        } else if ("uat".equals(env)) {
            return ResourceHelper.getString(MediaResourceIds.envUat);
        } else if ("staging".equals(env)) {
            return ResourceHelper.getString(MediaResourceIds.envStaging);
        } else if ("live".equals(env)) {
            // Live and any unrecognised environment both give an empty prefix, so they share the
            // same host.
            return "";
        }
        return "";
    }
}
