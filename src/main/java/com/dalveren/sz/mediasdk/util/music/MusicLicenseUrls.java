/*
 * Resolves the music authorization and community guideline links. A non-blank URL from the music
 * config that MediaConfigUtil returns for the business id is used first; otherwise a default is
 * chosen by the app's country code.
 */
package com.dalveren.sz.mediasdk.util.music;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;

public class MusicLicenseUrls {

    /**
     * A null or empty businessId skips the config lookup. A configured URL made only of whitespace
     * fails the trim check and also falls back to getTermsUrl.
     */
    public static String getAuthorizationUrl(String businessId) {
        if (!TextUtils.isEmpty(businessId)) {
            String authProtocolUrl = MediaConfigUtil.getMusicConfig(businessId).getAuthorizationProtocolUrl();
            if (!TextUtils.isEmpty(authProtocolUrl) && authProtocolUrl.trim().length() > 0) {
                return authProtocolUrl;
            }
        }
        return getTermsUrl();
    }

    public static String getCommunityGuidelinesUrl(String businessId) {
        if (!TextUtils.isEmpty(businessId)) {
            String communityGuidelinesUrl = MediaConfigUtil.getMusicConfig(businessId).getCommunityGuidelinesUrl();
            if (!TextUtils.isEmpty(communityGuidelinesUrl) && communityGuidelinesUrl.trim().length() > 0) {
                return communityGuidelinesUrl;
            }
        }
        return getDefaultGuidelinesUrl();
    }

    /**
     * Only the country code ID yields a non-empty link. Every other branch, and any unlisted
     * country, returns an empty string, so callers must accept an empty result.
     */
    public static String getTermsUrl() {
        String country = ShopeeSdk.getModules().getApplication().getAppInfo().getCountry();
        if ("SG".equals(country)){
            return "";
        }
        if ("ID".equals(country)){
            return "https://shop.example/m/syaratlayanan";
        }
        if ("MY".equals(country)) {
            return ("");
        }
        if ("TW".equals(country)) {
            return ("");
        }
        if ("TH".equals(country)) {
            return ("");
        }
        if ("VN".equals(country)) {
            return ("");
        }
        if ("PH".equals(country)) {
            return ("");
        }
        if ("IR".equals(country)) {
            return ("");
        }
        if ("MM".equals(country)) {
            return ("");
        }
        return "";
    }

    /**
     * As in getTermsUrl, only ID gives a link and every other country gets an empty string.
     */
    public static String getDefaultGuidelinesUrl() {
        String country = ShopeeSdk.getModules().getApplication().getAppInfo().getCountry();
        if ("ID".equals(country)){
            return "https://shop.example/docs/7037";
        }
        return "";
    }

}
