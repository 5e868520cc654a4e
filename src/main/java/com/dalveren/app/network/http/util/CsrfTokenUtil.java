package com.dalveren.app.network.http.util;

import android.webkit.CookieManager;

import com.dalveren.app.util.AppUrls;
import com.ixtefen.android.appkit.logging.Logger2;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * The CSRF token of the site's API. The token is kept as the site's "csrftoken" cookie, and the
 * requests that change data send it again in their X-CSRFToken header; requests that ask for a
 * token of their own keep one per host.
 */
public final class CsrfTokenUtil {
    static final String COOKIE_NAME = "csrftoken";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int TOKEN_LENGTH = 32;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> TOKENS_BY_HOST = new ConcurrentHashMap<>();

    private static volatile String token;
    private static volatile boolean cookiesRequested;

    private CsrfTokenUtil() {
    }

    /** A new random token of 32 letters and digits. */
    public static String generateCsrfToken() {
        StringBuilder builder = new StringBuilder(TOKEN_LENGTH);
        for (int i = 0; i < TOKEN_LENGTH; i++) {
            builder.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }

    /** The current token; the first call makes one and sets it as the site's cookie. */
    public static synchronized String getCsrfToken() {
        if (token == null) {
            refreshToken();
        }
        return token;
    }

    /** The current token (the debug screens' name). */
    public static String getToken() {
        return getCsrfToken();
    }

    /** Replaces the token (after sign-in or a bundle update) and forgets the per-host ones. */
    public static synchronized void refreshToken() {
        token = generateCsrfToken();
        TOKENS_BY_HOST.clear();
        try {
            CookieManager.getInstance().setCookie(AppUrls.SITE_URL, COOKIE_NAME + "=" + token + "; path=/");
        } catch (RuntimeException e) {
            // No WebView on this device: the header alone carries the token.
            Logger2.d(e);
        }
    }

    public static void refresh() {
        refreshToken();
    }

    /** Forgets every token (the signed-in user changed); the next request makes a new one. */
    public static synchronized void reset() {
        token = null;
        TOKENS_BY_HOST.clear();
        cookiesRequested = false;
    }

    public static String getCsrfTokenForUrl(HttpUrl url) {
        return TOKENS_BY_HOST.get(url.host());
    }

    public static void setCsrfTokenForUrl(HttpUrl url, String csrfToken) {
        TOKENS_BY_HOST.put(url.host(), csrfToken);
    }

    /** Records that the web or React pages have read the site's cookies (the token among them). */
    public static void setCookiesRequested(boolean requested) {
        cookiesRequested = requested;
    }

    public static boolean isCookiesRequested() {
        return cookiesRequested;
    }
}
