package com.dalveren.app.helper;

import android.net.Uri;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.util.AppUrls;
import com.dalveren.app.util.ChatFormatter;

/**
 * Share and copy texts: a text copied to the clipboard with a toast, and a share template
 * ({@code ShareConfigStore}'s form: {text}, {name}, {shop}, {url}, {price}) filled in.
 */
public final class ShareTextHelper {
    private ShareTextHelper() {
    }

    /** Copies the text to the clipboard and shows the toast message. */
    public static void copyText(String text, String toastMessage) {
        ChatFormatter.copyText("text", text);
        ToastManager.getInstance().showToast(toastMessage);
    }

    /** The template with its parts filled in; a missing part becomes empty. */
    public static String formatShareText(String template, String text, String name, String shopName, String url,
            String price) {
        return template.replace("{text}", orEmpty(text))
                .replace("{name}", orEmpty(name))
                .replace("{shop}", orEmpty(shopName))
                .replace("{url}", orEmpty(url))
                .replace("{price}", orEmpty(price));
    }

    /** The product's page on the site: {@code <site>product/<shop name>/<item id>}, as the navigator opens it. */
    public static String buildProductUrl(long itemId, String shopName) {
        return AppUrls.siteUrl + "product/" + Uri.encode(orEmpty(shopName)) + "/" + itemId;
    }

    private static String orEmpty(String part) {
        return part == null ? "" : part;
    }
}
