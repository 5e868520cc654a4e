/*
 * Stand-in for react-native-webview's package (npm only): the "RNCWebView" view, Android's web
 * view showing the page's source (a uri, or html with an optional base url), JavaScript on.
 */
package com.reactnativecommunity.webview;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.List;

public class RNCWebViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNCWebViewManager());
    }

    public static class RNCWebViewManager extends SimpleViewManager<WebView> {

        @Override
        public String getName() {
            return "RNCWebView";
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected WebView createViewInstance(ThemedReactContext context) {
            WebView webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            return webView;
        }

        @ReactProp(name = "source")
        public void setSource(WebView view, ReadableMap source) {
            if (source == null) {
                return;
            }
            if (source.hasKey("html")) {
                String baseUrl = source.hasKey("baseUrl") ? source.getString("baseUrl") : null;
                view.loadDataWithBaseURL(baseUrl, source.getString("html"), "text/html", "UTF-8", null);
            } else if (source.hasKey("uri")) {
                view.loadUrl(source.getString("uri"));
            }
        }

        @Override
        public void onDropViewInstance(WebView view) {
            super.onDropViewInstance(view);
            view.destroy();
        }
    }
}
