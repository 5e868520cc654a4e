package com.dalveren.app.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** A site address another app opens: the entry for outside links keeps it, home opens it as a web page with the bridge. */
@RunWith(RobolectricTestRunner.class)
public class ProxyLinkTest {

    /** An earlier test's React graph (over that app's stores) must not serve this app's home. */
    @Before
    @After
    public void forgetLinksAndReactGraph() throws Exception {
        ProxyActivity.pendingLink = null;
        ProxyActivity.pendingIntentLink = null;
        Field instance = ReactApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void siteLinkOpensTheWebPage() {
        String url = AppUrls.SITE_URL + "product/Tienda-de-Ana/3001";
        Activity proxy = Robolectric.buildActivity(ProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                .setup().get();
        Intent toHome = shadowOf(proxy).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), toHome.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(HomeActivity_.class, toHome).setup().get();
        ShadowLooper.idleMainLooper();
        Intent toPage = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageActivity_.class.getName(), toPage.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(WebPageActivity_.class, toPage).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = webView(page.getWindow().getDecorView());
        assertNotNull("the page shows no web view", web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("WebBridgeNative"));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
