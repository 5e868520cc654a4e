/*
 * Builds service URLs for the current country and environment read from the SDK's app info.
 * getRegionHost turns the country code into a host string resource, getEnvSuffix turns the
 * environment into a prefix resource, and buildUrl joins a scheme prefix, that environment part
 * and the host. API_BASE_URL is fixed when the class is initialized, while the getters recompute
 * on every call.
 */
package com.dalveren.sz.mediasdk.upload;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediasdk.MediaResourceIds;

public class UploadUrls {

    public static final String API_BASE_URL = getFeedsBaseUrl() + "api/bizproxy";

    static {
        String imageUploadUrl = API_BASE_URL + "/file/image";
        getCdnUrl();
    }

    public static String buildUrl(String prefix) {
        String regionHost = getRegionHost();
        String env = getEnvSuffix();
        return prefix + env + regionHost;
    }

    public static String getCountry() {
        return ShopeeSdk.getModules().getApplication().getAppInfo().getCountry();
    }

    public static String getCdnUrl() {
        return "https://cf." + getRegionHost() + "/file/";
    }

    public static String getFeedsBaseUrl() {
        return buildUrl("https://feeds.") + "/";
    }

    /**
     * Starts from the SG domain so country codes without a case fall back to it; the country must
     * not be null, as a switch on a null String throws NullPointerException.
     */
    public static String getRegionHost() {
        String host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainSg);
        switch (getCountry()) {
            case "SG":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainSg);
                break;
            case "MY":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainMy);
                break;
            case "VN":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainVn);
                break;
            case "TW":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainTw);
                break;
            case "TH":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainTh);
                break;
            case "ID":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainId);
                break;
            case "MM":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainMm);
                break;
            case "PH":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainPh);
                break;
            case "CO":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainCo);
                break;
            case "MX":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainMx);
                break;
            case "BR":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainBr);
                break;
            case "CL":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainCl);
                break;
            case "HK":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainHk);
                break;
            case "IR":
                host = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.domainIr);
                break;
        }
        return host;
    }

    /**
     * Matches exact lowercase names only; "Test" or "UAT" would fall through to the empty suffix.
     */
    public static String getEnvSuffix() {
        String env = ShopeeSdk.getModules().getApplication().getAppInfo().getEnvironment();
        if ("test".equals(env)) {
            return com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.envTest);
        }
        if ("uat".equals(env)) {
            return com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.envUat);
        }
        if ("staging".equals(env)) {
            return com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.envStaging);
        }
        // live and unknown environments have no prefix
        return "";
    }
}
