package com.dalveren.app.ui.proxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.HomeActivity_;

/**
 * Entry for links from outside the app. A link one of the uri proxies claims is handled at once;
 * any other is kept as the pending link (and the intent's URI form as the pending intent link),
 * which the home screen opens once it is up. The last links also stay here, so the home screen can
 * put them back after a logout has cleared the store.
 */
public class ProxyActivity extends Activity {
    public static String pendingLink;
    public static String pendingIntentLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && !UriProxiesKt.openWithHandler(UriProxiesKt.findHandler(this, uri), this, uri)) {
            pendingLink = uri.toString();
            pendingIntentLink = getIntent().toUri(Intent.URI_INTENT_SCHEME);
            LoginStore store = ShopeeApplication.get().getComponent().loginStore();
            store.setPendingLink(pendingLink);
            store.setPendingIntentLink(pendingIntentLink);
        }
        HomeActivity_.intent(this).start();
        finish();
    }
}
