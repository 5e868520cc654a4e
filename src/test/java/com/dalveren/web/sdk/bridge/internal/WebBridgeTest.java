package com.dalveren.web.sdk.bridge.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse;
import com.dalveren.web.sdk.bridge.protocol.reminder.DeleteReminderRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** A page module as add-ons write them: it answers with the id length it was given. */
    static class EchoModule extends BridgeModule<DeleteReminderRequest, StatusResponse> {
        DeleteReminderRequest last;

        EchoModule(Activity activity) {
            super(activity, DeleteReminderRequest.class, StatusResponse.class);
        }

        @Override
        public String getModuleName() {
            return "echo";
        }

        @Override
        protected void onBridgeCalled(DeleteReminderRequest request) {
            last = request;
            sendResponse(new StatusResponse(request.getReminderId().length()));
            sendResponse(new StatusResponse(-1));
        }
    }

    private WebView webView;
    private EchoModule module;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        module = new EchoModule(activity);
    }

    private void postFromPage(String json) throws Exception {
        Object channel = shadowOf(webView).getJavascriptInterface(WebBridge.JS_CHANNEL);
        channel.getClass().getMethod("postMessage", String.class).invoke(channel, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls a module by name; the answer goes back once, under the call's id. */
    @Test
    public void pageCallIsAnsweredOnce() throws Exception {
        WebBridge bridge = new WebBridge.Builder().addModule(module).build();
        bridge.attachWebView(webView);
        postFromPage("{\"handlerName\":\"echo\",\"callbackId\":\"cb_1\",\"data\":{\"reminderId\":\"abcd\"}}");

        assertEquals("abcd", module.last.getReminderId());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains(BridgeEmitter.JS_HANDLER));
        assertTrue(js, js.contains("\\\"responseId\\\":\\\"cb_1\\\""));
        assertTrue(js, js.contains("\\\"status\\\":4"));
    }

    /** Calls are dropped while the screen is paused, and for modules outside the whitelist. */
    @Test
    public void pausedOrNotWhitelistedCallsAreDropped() throws Exception {
        WebBridge bridge = new WebBridge.Builder().addModule(module).build();
        bridge.attachWebView(webView);
        bridge.onPause();
        postFromPage("{\"handlerName\":\"echo\",\"callbackId\":\"cb_2\",\"data\":{\"reminderId\":\"x\"}}");
        assertNull(module.last);

        WebBridge restricted = new WebBridge.Builder().addModule(module)
                .setBridgeWhitelist(Collections.singletonList("other")).build();
        restricted.attachWebView(webView);
        postFromPage("{\"handlerName\":\"echo\",\"callbackId\":\"cb_3\",\"data\":{\"reminderId\":\"x\"}}");
        assertNull(module.last);
    }

    /** A plug-in's package added to a page's bridge already built and attached is answered at once. */
    @Test
    public void packageAddedAfterAttachIsAnswered() throws Exception {
        WebBridge bridge = new WebBridge.Builder().build();
        bridge.attachWebView(webView);
        bridge.addPackage(() -> Collections.singletonList(module));
        postFromPage("{\"handlerName\":\"echo\",\"callbackId\":\"cb_4\",\"data\":{\"reminderId\":\"ab\"}}");

        assertEquals("ab", module.last.getReminderId());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\\\"responseId\\\":\\\"cb_4\\\""));
    }
}
