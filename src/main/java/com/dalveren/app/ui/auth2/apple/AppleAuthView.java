package com.dalveren.app.ui.auth2.apple;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dalveren.co.R;

/**
 * Sign in with Apple on the web: the page shows Apple's sign-in in {@link #webView} and, when Apple
 * redirects to the app's redirect address, hands the code, id token and name to
 * {@link AppleAuthResultParser}, which finishes the hosting activity with them. The client id and
 * redirect address are the strings {@code apple_client_id} and {@code apple_redirect_uri}; while
 * either is empty there is nothing to sign in to and the page closes as cancelled.
 */
public class AppleAuthView extends LinearLayout {
    protected WebView webView;

    public AppleAuthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    protected void configureWebView() {
        Activity activity = (Activity) getContext();
        String clientId = activity.getString(R.string.apple_client_id);
        final String redirectUri = activity.getString(R.string.apple_redirect_uri);
        if (clientId.isEmpty() || redirectUri.isEmpty()) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl(), redirectUri);
            }
        });
        webView.loadUrl(AppleAuthResultParser.authorizeUrl(clientId, redirectUri));
    }

    /** True (and the page finished) when the address is Apple's answer on the redirect address. */
    boolean handleRedirect(Uri uri, String redirectUri) {
        if (!uri.toString().startsWith(redirectUri)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        AppleAuthResultParser.finishWith(activity, uri);
        return true;
    }
}
