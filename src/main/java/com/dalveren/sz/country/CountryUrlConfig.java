package com.dalveren.sz.country;

/**
 * The upload SDK's name for CountryConfig.getUrl.
 */
public final class CountryUrlConfig {

    private CountryUrlConfig() {
    }

    public static String getUrl(String key) {
        return CountryConfig.getUrl(key);
    }
}
