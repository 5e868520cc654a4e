package com.dalveren.app.util;

/**
 * The web addresses the app opens and calls. They all hang off the site address, which the
 * system property "app.site.url" sets (a local server in a test run); it ends with "/". The event
 * tracker's address (its senders rewrite the "/v4/tr" in it) may be set apart: "app.tracking.url".
 */
public final class AppUrls {
    public static final String SITE_URL = withSlash(System.getProperty("app.site.url", "https://marketplace.example/"));
    public static final String MALL_URL = SITE_URL + "mall/";
    public static final String HELP_URL = SITE_URL + "help/";
    public static final String LINE_CHANNEL_ID = System.getProperty("app.line.channel", "0");

    public static String siteUrl = SITE_URL;
    public static String mallUrl = MALL_URL;
    public static String tracingUrl = System.getProperty("app.tracking.url", SITE_URL + "v4/tr");
    public static String communityRulesUrl = HELP_URL + "community-rules";
    /** The host part of the site address, for the web view's cookies. */
    public static String cookieDomain = android.net.Uri.parse(SITE_URL).getHost();

    private AppUrls() {
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
