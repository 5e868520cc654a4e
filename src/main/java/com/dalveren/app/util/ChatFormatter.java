package com.dalveren.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Text and intent helpers of the chat and account screens: search hits in bold, links in
 * messages, clipboard, alerts, external links and installed-app checks.
 */
public final class ChatFormatter {
    /** The markets where sign-up must ask for GDPR consent. */
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE",
            "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK");

    private ChatFormatter() {
    }

    /** The text as HTML with each case-insensitive occurrence of the query in bold. */
    public static String highlight(String text, String query) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(query)) {
            return TextUtils.htmlEncode(text);
        }
        String q = query;
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int at;
        while ((at = indexOfIgnoreCase(text, q, from)) >= 0) {
            sb.append(TextUtils.htmlEncode(text.substring(from, at)))
                    .append("<b>").append(TextUtils.htmlEncode(text.substring(at, at + q.length()))).append("</b>");
            from = at + q.length();
        }
        return sb.append(TextUtils.htmlEncode(text.substring(from))).toString();
    }

    private static int indexOfIgnoreCase(String text, String q, int from) {
        for (int i = from; i + q.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, q, 0, q.length())) {
                return i;
            }
        }
        return -1;
    }

    public static String highlightKeyword(String text, String keyword) {
        return highlight(text, keyword);
    }

    /** Simple HTML markup of a server text (bold, links, line breaks) as styled text. */
    public static Spanned format(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The text in one colour, bold if asked. */
    public static CharSequence formatText(CharSequence text, String color, boolean bold) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Makes the web addresses in the view's text tappable, in the link colour. A censored message
     * keeps its addresses as plain text.
     *
     * @return the first address, or null when the text has none (or is censored)
     */
    public static String applyLinks(TextView view, int linkColor, boolean censored) {
        if (censored) {
            return null;
        }
        Linkify.addLinks(view, Linkify.WEB_URLS);
        view.setLinkTextColor(linkColor);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        if (text instanceof Spanned) {
            URLSpan[] spans = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
            if (spans.length > 0) {
                return spans[0].getURL();
            }
        }
        return null;
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toJson(JsonObject json) {
        return json.toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Opens the address in the browser (or the app that handles it). */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void copyText(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) ShopeeApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static void copyToClipboard(String label, String text) {
        copyText(label, text);
    }

    /** Starts the screen for a result; resetTask first clears the screens above it in the task. */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean resetTask) {
        if (resetTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isGdprRegion() {
        return GDPR_COUNTRIES.contains(DeviceUtils2.getInstance().getCountry());
    }

    public static boolean isGdprRequired() {
        return isGdprRegion();
    }
}
