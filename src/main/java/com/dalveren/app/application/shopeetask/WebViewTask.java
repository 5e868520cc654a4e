/*
 * Startup task that prepares WebView use. It sets the WebView data directory suffix, creates the
 * CookieSyncManager instance, and builds and initializes a WebStorageImpl that it stores on the
 * application.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.WebStorage2;
import com.dalveren.app.application.WebStorageImpl;

public class WebViewTask extends BaseAppTask {

    public WebViewTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        setWebViewDataSuffix(appApplication);

        initCookieSync(appApplication);

        appApplication.setWebStorage(createDataStore(appApplication));
    }

    private WebStorage2 createDataStore(ShopeeApplication appApplication) {
        WebStorage2 dataStore = new WebStorageImpl();
        dataStore.init(appApplication);

        return dataStore;
    }

    private void initCookieSync(Context context) {
        CookieSyncManager.createInstance(context);
    }

    private void setWebViewDataSuffix(Context context) {
        // setDataDirectorySuffix exists from Android 9 and throws if the process has already used
        // a WebView, so it runs first in this task; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(ShopeeApplication.getWebViewDataDirectorySuffix(context));
        }
    }
}
