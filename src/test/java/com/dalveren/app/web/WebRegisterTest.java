package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalveren.app.start.StartApp;
import com.dalveren.app.web.processor.WebUpdateHomeSectionIndexProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebRegisterTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A page the navigator opens posts an app event through its bridge ("webNotify"); the app's
     * processor registered for it at start takes the page's home section indices.
     */
    @Test
    public void pageEventReachesItsProcessor() throws Exception {
        Activity page = StartApp.start("https://mall.example/flash-sale");
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull("the page did not open: " + ShadowToast.getTextOfLatestToast(), webView);
        Object channel = shadowOf(webView).getJavascriptInterface("WebBridgeNative");
        Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);

        postMessage.invoke(channel, "{\"handlerName\":\"webNotify\",\"callbackId\":\"cb1\",\"data\":"
                + "{\"notifyType\":\"notifyUpdateHomeSectionIndex\",\"dailyDiscoverIndex\":4,\"cutlineIndex\":7}}");
        ShadowLooper.idleMainLooper();

        assertEquals(4, WebUpdateHomeSectionIndexProcessor.Companion.getRnDDIndex());
        assertEquals(7, WebUpdateHomeSectionIndexProcessor.Companion.getRnCutlineIndex());
    }
}
