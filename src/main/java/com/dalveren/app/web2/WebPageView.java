package com.dalveren.app.web2;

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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper;
import com.dalveren.app.ui.webview.CallbackRegistry;
import com.dalveren.app.ui.webview.FileChooserHandler;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.ShopeeBaseWebChromeClient;
import com.dalveren.app.web.UserAgentProvider;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import java.util.List;

/**
 * The page of the web page screen: its web view joined to the page's bridge, the error view with a
 * retry, pull to refresh, the loading wheel, and the file choosers the page opens (the picked
 * files come back through onFilesPicked). WebPageViewImpl inflates web_page_layout2 and binds the
 * views; the screen's component injects the rest when the view is made.
 */
public class WebPageView extends FrameLayout {

    WebView webView;
    WebPageErrorView errorView;
    FrameLayout webviewRoot;
    View progressWheel;
    SwipeRefreshLayout swipeContainer;

    Activity activity;
    WebPagePresenter presenter;
    PresenterScope presenterScope;
    UserInfo userInfo;

    /** The address of the page in the web view (the last one it started to load). */
    String url;

    private ConfigurePageRequest.ConfigMessage configMessage;
    private final WebBridge bridge;
    private String lastPageJs;
    private FileChooserHandler fileChooser;

    public WebPageView(Context context, ConfigurePageRequest.ConfigMessage configMessage, WebBridge bridge) {
        super(context);
        this.configMessage = configMessage;
        this.bridge = bridge;
        if (context instanceof Provider2) {
            Object component = ((Provider2<?>) context).get2();
            if (component instanceof CallbackRegistry) {
                ((CallbackRegistry) component).bindWeb2Fragment(this);
            }
        }
    }

    /** Runs once the views are bound: sets up the web view, its bridge and the controls. */
    protected void initViews() {
        if (presenter != null) {
            presenter.attach(this);
            if (presenterScope != null) {
                presenterScope.register(presenter);
            }
        }
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(UserAgentProvider.INSTANCE.provideUserAgent(settings.getUserAgentString()));
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        bridge.attachWebView(webView);
        swipeContainer.setOnRefreshListener(this::reload);
        errorView.setOnRetryClickListener(v -> reload());
    }

    /** Loads the page of the model. */
    public void setPageModel(WebPageModel pageModel) {
        url = pageModel.getUrl();
        errorView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }

    /** A script the page runs once, when it has finished loading. */
    public void setLastPageJs(String lastPageJs) {
        this.lastPageJs = lastPageJs;
    }

    /** The configuration the page sent (web view type, bridge whitelist). */
    public void applyConfigMessage(ConfigurePageRequest.ConfigMessage message) {
        this.configMessage = message;
    }

    public ConfigurePageRequest.ConfigMessage getConfigMessage() {
        return configMessage;
    }

    public String getCurrentUrl() {
        String current = webView == null ? null : webView.getUrl();
        return current != null ? current : url;
    }

    /** The screen is hidden: its presenter's onStart, as the screens hand their presenters a pause. */
    public void onStart() {
        webView.onPause();
        bridge.onPause();
    }

    /** The screen is shown: its presenter's onStop, as the screens hand their presenters a resume. */
    public void onStop() {
        webView.onResume();
        bridge.onResume();
    }

    /** The files picked for the page's file chooser (none when resultCode is not OK). */
    public void onFilesPicked(int resultCode, List<String> uris) {
        if (fileChooser != null) {
            fileChooser.onActivityResult(resultCode, uris);
        }
    }

    /** The screen ends: the presenter leaves its scope and the web view is freed. */
    public void destroy() {
        if (presenterScope != null && presenter != null) {
            presenterScope.removePresenter(presenter);
        }
        if (webView != null) {
            webView.stopLoading();
            webviewRoot.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private void reload() {
        errorView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.reload();
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            url = pageUrl;
            progressWheel.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            progressWheel.setVisibility(GONE);
            swipeContainer.setRefreshing(false);
            if (lastPageJs != null) {
                view.evaluateJavascript(lastPageJs, null);
                lastPageJs = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;
            }
            progressWheel.setVisibility(GONE);
            swipeContainer.setRefreshing(false);
            view.setVisibility(INVISIBLE);
            errorView.setVisibility(VISIBLE);
            SPLoggerHelper.logPageLoadingFailed(request.getUrl().toString(), error.getErrorCode(),
                    String.valueOf(error.getDescription()));
        }
    }

    private class ChromeClient extends ShopeeBaseWebChromeClient {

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
