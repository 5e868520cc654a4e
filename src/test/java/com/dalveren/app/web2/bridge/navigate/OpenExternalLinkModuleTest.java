package com.dalveren.app.web2.bridge.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.internal.BridgeEmitter;
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenExternalLinkModuleTest {

    @Test
    public void inAppLinkOpensACustomTabClosesThePageAndAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WebView webView = new WebView(activity);
        BridgeEmitter emitter = new BridgeEmitter();
        emitter.onAttachView(webView);
        OpenExternalLinkModule module = new OpenExternalLinkModule(activity);
        module.onAttachView(webView, emitter);
        module.onShowView();

        module.onBridgeCalled("cb1",
                new OpenExternalLinkRequest("https://shop.example/item/1", true, false, true));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://shop.example/item/1", started.getDataString());
        assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("cb1"));
    }
}
