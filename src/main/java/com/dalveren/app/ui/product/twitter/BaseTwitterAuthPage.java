package com.dalveren.app.ui.product.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * Twitter's sign-in page (started by TwitterAuthRedirector for a result): shows the authorize page
 * at {@link #url} and, once Twitter sends the browser back with the request token and its
 * verifier, hands that address back as the "result" extra (TwitterClient.onActivityResult reads
 * oauth_token and oauth_verifier from it). A refused sign-in (the "denied" answer) ends the page
 * without a result.
 */
public class BaseTwitterAuthPage extends BaseActivity2 implements Provider2<TwitterAuthComponent> {

    String url;

    private TwitterAuthComponent component;

    @Override
    public TwitterAuthComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = DaggerTwitterAuthComponent.builder()
                .activity(new ActivityModule(this))
                .userComponent(userComponent)
                .build();
        component.injectTwitterPage(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl());
            }
        });
        setMainView(webView);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** True when the address ends the sign-in: the page then finishes. */
    boolean handleRedirect(Uri uri) {
        if (uri.isHierarchical() && uri.getQueryParameter("oauth_verifier") != null) {
            Intent result = new Intent();
            result.putExtra("result", uri.toString());
            setResult(Activity.RESULT_OK, result);
            finish();
            return true;
        }
        if (uri.isHierarchical() && uri.getQueryParameter("denied") != null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_label_twitter);
        config.setStyle(0);
    }
}
