package com.dalveren.app.ui.webview.simpleweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.ui.webview.FileChooserHandler;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.ShopeeBaseWebChromeClient;

import java.util.List;

/**
 * The page of the simple web screen: a plain browser of one page with back, forward and refresh
 * buttons, a loading bar, the error view with a retry, and the page's file choosers (the picked
 * images come back through {@link #onImagesSelected}). {@link SimpleWebPageLayout} binds the views
 * and calls {@link #onViewsBound()}; the screen's component injects the activity.
 */
public class SimpleWebContainer extends FrameLayout {

    ImageButton forwardButton;
    ImageButton backButton;
    WebView webView;
    WebPageErrorView errorView;
    ProgressBar progressBar;

    Activity activity;

    private FileChooserHandler fileChooser;
    private String pendingUrl;
    private boolean pendingUseCache;

    public SimpleWebContainer(Context context) {
        super(context);
        if (context instanceof Provider2) {
            Object component = ((Provider2<?>) context).get();
            if (component instanceof CallbackRegistry) {
                ((CallbackRegistry) component).bindSimpleWebFragment(this);
            }
        }
    }

    void onViewsBound() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        errorView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClicked();
            }
        });
        updateButtons();
        if (pendingUrl != null) {
            loadPage(new WebPageModel(pendingUrl), pendingUseCache);
        }
    }

    /** Loads the page; {@code useCache}: a cached copy is shown where there is one. */
    public void loadPage(WebPageModel pageModel, boolean useCache) {
        if (webView == null) {
            pendingUrl = pageModel.getUrl();
            pendingUseCache = useCache;
            return;
        }
        pendingUrl = null;
        webView.getSettings().setCacheMode(useCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        errorView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(pageModel.getUrl());
    }

    /** The images picked for the page's file chooser (none when resultCode is not OK). */
    public void onImagesSelected(int resultCode, List<String> paths) {
        if (fileChooser != null) {
            fileChooser.onActivityResult(resultCode, paths);
        }
    }

    void onBackClicked() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    void onForwardClicked() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    void onRefreshClicked() {
        errorView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.reload();
    }

    private void updateButtons() {
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(GONE);
            updateButtons();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;
            }
            progressBar.setVisibility(GONE);
            view.setVisibility(INVISIBLE);
            errorView.setVisibility(VISIBLE);
        }
    }

    private class ChromeClient extends ShopeeBaseWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (fileChooser == null) {
                fileChooser = new FileChooserHandler(activity);
            }
            fileChooser.openFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }
    }
}
