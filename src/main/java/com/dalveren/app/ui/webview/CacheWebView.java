package com.dalveren.app.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.UserAgentProvider;
import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.web.sdk.bridge.internal.BridgeEmitter;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page in a view: the home screen's web tabs (browse, feed) and the pages built with
 * {@link WebPageView_#create}. Its {@link TouchWebView} is joined to the page's bridge, with pull to
 * refresh, the loading wheel and an error view with a retry. On a detachable view (a home tab) a link
 * the user taps opens in a web page screen of its own and the tab keeps its page; otherwise the page
 * navigates in place. The screen's component ({@link CallbackRegistry#bindWebView}) injects the
 * rest when the view is made; {@link WebPageView_} binds the views and calls {@link #setupWebView()}.
 */
public class CacheWebView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    TouchWebView webView;
    WebPageErrorView errorView;
    FrameLayout webViewRoot;
    View progressWheel;
    SwipeRefreshLayout swipeContainer;

    Activity activity;
    WebPresenter presenter;
    Navigator navigator;
    PresenterScope presenterScope;
    ActionBarController actionBarController;
    LoadingOverlay loadingOverlay;
    UserInfo userInfo;
    UiStatusStore uiStatusStore;
    ShareConfigStore shareConfigStore;
    LoginStore loginStore;
    LoginSessionManager loginSessionManager;
    CommonHelper commonHelper;
    LoginPresenter2 loginPresenter;
    MeCounter meCounter;
    WebBridge webBridge;
    DataStorePackage dataStoreAddon;
    CertPinningEnforcer certPinningEnforcer;
    PermissionService permissionBridge;

    private final BridgeEmitter responder = new BridgeEmitter();
    private final SearchConfig searchConfig;
    private String url;
    private String referrer;
    private String snsStr;
    private boolean detachable;
    private boolean shown = true;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public CacheWebView(Context context, String url, String referrer, SearchConfig config) {
        super(context);
        this.url = url;
        this.referrer = referrer;
        this.searchConfig = config;
        inject(context);
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.searchConfig = null;
        inject(context);
    }

    private void inject(Context context) {
        if (context instanceof Provider2) {
            Object component = ((Provider2<?>) context).get();
            if (component instanceof CallbackRegistry) {
                ((CallbackRegistry) component).bindWebView(this);
            }
        }
    }

    /** Runs once the views are bound: sets up the web view, its bridge and the controls. */
    void setupWebView() {
        if (presenter != null) {
            presenter.takeView(this);
            if (presenterScope != null) {
                presenterScope.register(presenter);
            }
            presenter.onInit();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(UserAgentProvider.INSTANCE.provideUserAgent(settings.getUserAgentString()));
        webView.setWebViewClient(new PageClient());
        responder.onAttachView(webView);
        if (webBridge != null) {
            webBridge.attachView(this);
        }
        swipeContainer.setOnRefreshListener(this);
        errorView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            load(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public WebPresenter getPresenter() {
        return presenter;
    }

    /** The search bar the page was opened with (web tabs with a search), or null. */
    public SearchConfig getSearchConfig() {
        return searchConfig;
    }

    /** The share text handed to the browse tab's page; null once none is waiting. */
    public String getSnsStr() {
        return snsStr;
    }

    public void setSnsStr(String snsStr) {
        this.snsStr = snsStr;
    }

    /** On a detachable view a link the user taps opens in a web page screen of its own. */
    public void setDetachable(boolean detachable) {
        this.detachable = detachable;
    }

    /** Told when the user pulls the page to refresh (after the page has started to reload). */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Loads the page of the model. */
    public void loadPage(WebPageModel pageModel) {
        load(pageModel.getUrl());
    }

    private void load(String pageUrl) {
        url = pageUrl;
        errorView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.resetTouch();
        if (!TextUtils.isEmpty(referrer)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referrer);
            webView.loadUrl(pageUrl, headers);
        } else {
            webView.loadUrl(pageUrl);
        }
    }

    /** The address of the page in the web view (the last one it started to load). */
    public String getCurrentUrl() {
        String current = webView == null ? null : webView.getUrl();
        return current != null ? current : url;
    }

    public void reload() {
        errorView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.resetTouch();
        webView.reload();
    }

    /** Pull to refresh: the page reloads and the listener is told. */
    @Override
    public void onRefresh() {
        reload();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** A stored copy of this page changed: the page shown is reloaded to show it. */
    public void onContentChanged(String changedUrl) {
        if (changedUrl != null && changedUrl.equals(getCurrentUrl())) {
            reload();
        }
    }

    /** The tab showing this page is shown: the page runs again (its presenter resumes the bridge). */
    public void onTabShown(int tabIndex) {
        if (shown) {
            return;
        }
        shown = true;
        webView.onResume();
    }

    /** The tab showing this page is hidden: the page pauses (its presenter pauses the bridge). */
    public void onTabHidden(int tabIndex) {
        if (!shown) {
            return;
        }
        shown = false;
        webView.onPause();
    }

    /** Answers the page's bridge call {@code callbackId} with {@code data}. */
    public void sendResponse(String callbackId, JsonObject data) {
        responder.sendResponse(callbackId, data);
    }

    /** The screen ends: the presenter leaves its scope and the web view is freed. */
    public void onDestroy() {
        if (presenterScope != null && presenter != null) {
            presenterScope.removePresenter(presenter);
        }
        responder.onDetachView();
        if (webView != null) {
            webView.stopLoading();
            webViewRoot.removeView(webView);
            webView.destroy();
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String target = request.getUrl().toString();
            if (detachable && request.isForMainFrame() && webView.isTouchedByUser()
                    && (target.startsWith("http://") || target.startsWith("https://"))) {
                webView.resetTouch();
                WebPageActivity_.intent(getContext()).url(target).start();
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            url = pageUrl;
            progressWheel.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            progressWheel.setVisibility(GONE);
            swipeContainer.setRefreshing(false);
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
        }
    }
}
