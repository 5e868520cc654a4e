package com.dalveren.webpopup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.co.R;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.ui.navigator.DefaultNavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPopupActivityTest {

    /** The popup loads the pushed URL; the page's popWebView closes it through the host navigator. */
    @Test
    public void popupLoadsUrlAndPageClosesItWithData() throws Exception {
        List<Object[]> pops = new ArrayList<>();
        DefaultNavigatorModule navigator = new DefaultNavigatorModule();
        navigator.setNavigator((NavigatorModule) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NavigatorModule.class}, (proxy, method, args) -> {
                    if (method.getName().equals("pop") && args.length == 3) {
                        pops.add(new Object[] {args[1], args[2]});
                    }
                    return null;
                }));
        ShopeeSdk.setModules(new SdkModules.SdkModulesBuilder().setNavigator(navigator).build());

        JsonObject data = new JsonObject();
        data.addProperty("url", "https://captcha.example/check");
        Intent intent = NavigationUtils.createIntent(
                Robolectric.setupActivity(Activity.class), WebPopupActivity.class, data);
        try (ActivityController<WebPopupActivity> c =
                     Robolectric.buildActivity(WebPopupActivity.class, intent).setup()) {
            WebView web = c.get().findViewById(R.id.web_view);
            assertEquals("https://captcha.example/check", shadowOf(web).getLastLoadedUrl());

            Object channel = shadowOf(web).getJavascriptInterface(WebBridge.JS_CHANNEL);
            java.lang.reflect.Method post = channel.getClass().getMethod("postMessage", String.class);
            post.setAccessible(true);
            post.invoke(channel,
                    "{\"handlerName\":\"popWebView\",\"callbackId\":\"cb_1\","
                            + "\"data\":{\"data\":\"{\\\"token\\\":\\\"t1\\\"}\",\"count\":2}}");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pops.size());
        assertEquals("t1", ((JsonObject) pops.get(0)[0]).get("token").getAsString());
        assertEquals(2, ((PopOption) pops.get(0)[1]).getResultCode());
    }
}
