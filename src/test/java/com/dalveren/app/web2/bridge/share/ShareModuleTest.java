package com.dalveren.app.web2.bridge.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.sharing.FileDownloadConfig;
import com.dalveren.sharing.Sharing;
import com.dalveren.web.sdk.bridge.internal.BridgeEmitter;
import com.dalveren.web.sdk.bridge.protocol.sharing.ShareDataRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {

    private Activity activity;
    private WebView webView;

    private ShareModule attach() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        BridgeEmitter emitter = new BridgeEmitter();
        emitter.onAttachView(webView);
        ShareModule module = new ShareModule(activity,
                new Sharing(new FileDownloadConfig(activity.getCacheDir().getPath(), "test.fileprovider")));
        module.onAttachView(webView, emitter);
        module.onShowView();
        return module;
    }

    /** The share runs in the background; the answer reaches the page on the main thread. */
    private String awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null) {
                return js;
            }
            Thread.sleep(10);
        }
        return "";
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboardAndAnswersSuccess() throws Exception {
        ShareModule module = attach();
        JsonObject data = new JsonObject();
        data.add("url", new JsonPrimitive("https://shop.example/item/7"));

        module.onBridgeCalled("cb1", new ShareDataRequest("copyLink", data));

        String answer = awaitAnswer();
        assertTrue(answer.contains("cb1"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.example/item/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unknownSharingAppAnswersTheUnsupportedCode() throws Exception {
        ShareModule module = attach();

        module.onBridgeCalled("cb2", new ShareDataRequest("noSuchApp", new JsonObject()));

        String answer = awaitAnswer();
        assertTrue(answer.contains("cb2"));
        assertTrue(answer, answer.contains("\\\"error\\\":4") || answer.contains("\"error\":4"));
    }
}
