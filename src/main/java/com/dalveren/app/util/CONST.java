package com.dalveren.app.util;

/** The site's addresses for cookies and web pages (from AppUrls, so a test run can move them). */
public final class CONST {
    /** The site address, ending with "/". */
    public static final String URL_BASE = AppUrls.SITE_URL;
    /** The cookie domain of the site: its host with a leading dot. */
    public static final String DOMAIN = "." + android.net.Uri.parse(URL_BASE).getHost();
    /** The site of this build's country (this build serves one country: the site itself). */
    public static final String COUNTRY_DOMAIN_BASE = URL_BASE;

    private CONST() {
    }
}
