/*
 * Shows a web page in a WebView whose address and title come from a JSON string in the intent
 * extra "PUSH_DATA_KEY", parsed by SeabankWebViewModel. initContentView fills the view model
 * first, then configures the WebView from its URL's query parameters, attaches a WebBridge with
 * network, user-info and navigation modules, and loads the page. The Activity's result,
 * permission, pause, resume and destroy callbacks are passed on to that bridge once it exists.
 */
package com.dalveren.bke.biz.base.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.dalveren.bke.biz.base.BR;
import com.dalveren.bke.biz.base.databinding.SeabankSdkActivitySeabankWebBinding;
import com.dalveren.bke.biz.base.mvvm.BaseMvvmActivity;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.BkeToolbar;
import com.dalveren.bke.lib.compactmodule.webview.navigate.NavigateModuleImpl;
import com.dalveren.bke.lib.compactmodule.webview.net.NetworkFetchModule;
import com.dalveren.bke.lib.compactmodule.webview.userInfo.UserInfoModule;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

public class SeabankWebActivity extends BaseMvvmActivity<SeabankSdkActivitySeabankWebBinding, SeabankWebViewModel> {
    public static final String TAG = SeabankWebActivity.class.getSimpleName();

    public WebBridge mWebBridge;

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_seabank_web;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Must run first: the title, the WebView settings and the loaded address all read the URL
        // and title stored here.
        viewModel.setBundleData(this.getIntent().getStringExtra("PUSH_DATA_KEY"));
        // mToolbar comes from the base class and may be absent from the layout, hence the check.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.mipmap.seabank_sdk_ic_back);
            mToolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        }
        if(!TextUtils.isEmpty(viewModel.getTitle())) {
            setTitle(viewModel.getTitle());
        }
        // Settings come before the bridge is attached and before loading, so the first page
        // already uses them.
        initWebViewSetting();
        initWebBridge();

        if (viewModel.getUrl() != null) {
            String startUrl = viewModel.getUrl();
            loadUrl(startUrl.contains("&") ? startUrl.substring(0, startUrl.indexOf('&')) : startUrl);
        }
    }

    private void initWebBridge() {
        WebBridge.Builder builder = new WebBridge.Builder();
        builder.addModule(new NetworkFetchModule(this));
        builder.addModule(new UserInfoModule(this));
        builder.addModule(new NavigateModuleImpl(this));
        mWebBridge = builder.build();
        mWebBridge.attachWebView(this.binding.wvWebview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSettings = this.binding.wvWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 是否允许执行JavaScript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// JS可以打开窗口
        webSettings.setAllowFileAccess(true);// 是否允许WebView使用File协议
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);// 是否支持变焦
        webSettings.setBuiltInZoomControls(true);// 是否支持缩放
        webSettings.setDisplayZoomControls(false);// 不显示缩放控件
        webSettings.setUseWideViewPort(true);// 大视图模式
        webSettings.setSupportMultipleWindows(true);// 支持开多窗口，允许JS window.open()
        webSettings.setLoadWithOverviewMode(true); // 适应屏幕，内容将自动缩放

        // LOAD_NO_CACHE is the default and is kept unless cachePolicy selects another mode.
        webSettings.setAppCacheEnabled(true);// 是否使用缓存
        webSettings.setDomStorageEnabled(true);// DOM Storage
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().toString());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 自定义USER_AGENT
        StringBuilder stringBuilder = new StringBuilder(webSettings.getUserAgentString());
        stringBuilder.append("Shopee appver=");
        // If the version lookup throws, the failure is only logged and the user agent ends with
        // "appver=".
        try {
            stringBuilder.append(ShopeeSdk.getModules().getApplication().getAppInfo().getAppVersion());
        } catch (Exception e) {
            LogFacade.debug(TAG, "get shopee version fail for " + e);
        }
        String userAgent = stringBuilder.toString();
        LogFacade.debug(TAG, "webview userAgentString: " + userAgent);
        webSettings.setUserAgentString(userAgent);
        // getQueryParameter returns null when the parameter is absent, which TextUtils.isEmpty
        // treats like "".
        String cachePolicy = "";
        Uri uri = viewModel.getUrl() == null ? null : Uri.parse(viewModel.getUrl());
        if (uri != null) {
            cachePolicy = uri.getQueryParameter("cachePolicy");
        }
        if (!TextUtils.isEmpty(cachePolicy)) {
            LogFacade.debug(TAG, "cachePolicy  is " + cachePolicy);
            // "1" and "4" both turn caching off; any other value keeps the LOAD_NO_CACHE default.
            switch(cachePolicy) {
                case "1": //不使用缓存
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    break;
                case "2": //优先使用缓存
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    break;
                case "3": //只使用缓存
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    break;
                case "4": //不使用缓存
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    break;
            }
        }

        boolean isDisableIndicator = false;
        // Only the exact value "0" hides the progress bar; a missing or other value keeps it.
        if (uri != null && "0".equals(uri.getQueryParameter("enableIndicator"))) {
            isDisableIndicator = true;
        }

        //加载等待
        if (isDisableIndicator) {
            this.binding.progressBar.setVisibility(View.GONE);
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        this.binding.wvWebview.setWebViewClient(new WebViewClient());

        this.binding.wvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                binding.progressBar.setProgress(progress);
                // The bar is hidden once loading reaches 100; a bar already hidden by
                // enableIndicator=0 stays hidden.
                if(progress >= 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            LogFacade.debug(TAG, "open url:" + url);
            this.binding.wvWebview.loadUrl(url);
        } else {
            ToastUtil.showShortToast("Url error! Please try again.");
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mWebBridge != null) {
            mWebBridge.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mWebBridge != null) {
            mWebBridge.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mWebBridge != null) {
            mWebBridge.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mWebBridge != null) {
            mWebBridge.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mWebBridge != null) {
            mWebBridge.onResume();
        }
    }
}
