package com.dalveren.sz.country;

/**
 * Base URLs of the SZ services by key ("endpoint.mms", "api.mms.test", "frd", ...) for the app's
 * country; the key is the service's host prefix (see CountryDomainUtil).
 */
public final class CountryConfig {

    private CountryConfig() {
    }

    public static String getValue(String key) {
        return CountryDomainUtil.getDomain(key);
    }

    public static String getUrl(String key) {
        return CountryDomainUtil.getDomain(key);
    }

    public static String getBaseUrl(String key) {
        return CountryDomainUtil.getDomain(key);
    }
}
