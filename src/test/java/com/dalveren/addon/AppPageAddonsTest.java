package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalveren.app.start.StartApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.lang.reflect.Method;

/** Add-ons' web modules called by a page the app opens, through the bridge the app builds for it. */
@RunWith(RobolectricTestRunner.class)
public class AppPageAddonsTest {

    private Activity page;
    private WebView webView;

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

    private void openPage() throws Exception {
        page = StartApp.start("https://mall.example/flash-sale");
        webView = findWebView(page.getWindow().getDecorView());
        assertNotNull("the page did not open", webView);
    }

    private static final String WAITING = "/* waiting */";

    /** The page posts a call to the bridge. */
    private void post(String handler, String data) throws Exception {
        webView.evaluateJavascript(WAITING, null);
        Object channel = shadowOf(webView).getJavascriptInterface("WebBridgeNative");
        Method post = channel.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(channel, "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb\",\"data\":" + data + "}");
        idle(10);
    }

    private void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && WAITING.equals(shadowOf(webView).getLastEvaluatedJavascript()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The message the page gets back (waiting up to 3 s). */
    private JsonObject answer(String handler) throws Exception {
        idle(150);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(handler + " got no answer", !WAITING.equals(js));
        String arg = js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(')'));
        return JsonParser.parseString(new Gson().fromJson(arg, String.class)).getAsJsonObject();
    }

    private JsonObject call(String handler, String data) throws Exception {
        post(handler, data);
        return answer(handler);
    }

    /** GADataStore: what the page saves under a key, it loads back. */
    @Test
    public void pageSavesAndLoadsData() throws Exception {
        openPage();
        JsonObject saved = call("save", "{\"key\":\"cart_note\",\"data\":\"gift wrap\"}");
        assertTrue(saved.toString(), saved.toString().contains("\"responseId\":\"cb\""));

        JsonObject loaded = call("load", "{\"key\":\"cart_note\"}");
        assertTrue(loaded.toString(), loaded.toString().contains("gift wrap"));
    }

    /** GAFile: the page opens a file for writing, writes, closes, opens it again and reads it back. */
    @Test
    public void pageWritesAndReadsAFile() throws Exception {
        openPage();
        String id = openedId(call("openFile", "{\"fileName\":\"access.log\",\"accessMode\":2}"));
        call("writeToFile", "{\"id\":\"" + id + "\",\"data\":\"line one\"}");
        call("closeFile", "{\"id\":\"" + id + "\"}");

        String readId = openedId(call("openFile", "{\"fileName\":\"access.log\",\"accessMode\":0}"));
        JsonObject read = call("readFromFile", "{\"id\":\"" + readId + "\",\"length\":8}");
        assertTrue(read.toString(), read.toString().contains("\"data\":\"line one\""));
    }

    /** GAFile: a file with an empty line is read line by line, and its last chunk has only the characters left. */
    @Test
    public void pageReadsAnEmptyLineAndAShortLastChunk() throws Exception {
        openPage();
        String id = openedId(call("openFile", "{\"fileName\":\"notes.txt\",\"accessMode\":2}"));
        call("writeToFile", "{\"id\":\"" + id + "\",\"data\":\"one\\n\\ntwo\"}");
        call("closeFile", "{\"id\":\"" + id + "\"}");

        String readId = openedId(call("openFile", "{\"fileName\":\"notes.txt\",\"accessMode\":0}"));
        call("readLineFromFile", "{\"id\":\"" + readId + "\"}");
        JsonObject empty = call("readLineFromFile", "{\"id\":\"" + readId + "\"}");
        assertTrue(empty.toString(), empty.toString().contains("\"data\":\"\\n\""));
        JsonObject rest = call("readFromFile", "{\"id\":\"" + readId + "\",\"length\":20}");
        assertTrue(rest.toString(), rest.toString().contains("\"data\":\"two\""));
    }

    /** GAUserInfo: a page asks whether someone is signed in; nobody is in a fresh app. */
    @Test
    public void pageAsksWhetherSignedIn() throws Exception {
        openPage();
        JsonObject answer = call("isLoggedIn", "{}");
        assertTrue(answer.toString(), answer.toString().contains("\"isLoggedIn\":false"));
    }

    /** GAFileDownloader: a page's download is queued with the system's download manager. */
    @Test
    public void pageDownloadIsQueued() throws Exception {
        openPage();
        JsonObject answer = call("downloadFile",
                "{\"url\":\"https://files.example/docs/invoice.pdf\",\"title\":\"Invoice\"}");
        assertTrue(answer.toString(), answer.toString().contains("\"error\":0"));

        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                webView.getContext().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse("https://files.example/docs/invoice.pdf"), request.getUri());
        assertEquals("Invoice", request.getTitle().toString());
    }

    /** GAApplication: the page gets the app's information. */
    @Test
    public void pageGetsAppInfo() throws Exception {
        openPage();
        JsonObject answer = call("getAppInfo", "{}");
        assertTrue(answer.toString(), answer.toString().contains("\"appCountry\":\"CO\""));
    }

    /** GALogin: a signed-out user's page opens the app's login screen. */
    @Test
    public void pageOpensLoginScreen() throws Exception {
        openPage();
        post("login", "{\"hideSignup\":true}");
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertTrue(next.toString(), next.getComponent().getClassName().contains("Login"));
    }

    /** GAAppPermission: the page checks a permission the app holds. */
    @Test
    public void pageChecksAPermission() throws Exception {
        openPage();
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        JsonObject answer = call("checkAppPermission", "{\"permissionList\":[\"camera\"]}");
        assertTrue(answer.toString(), answer.toString().contains("\"resultList\":[true]"));
    }

    /** GAFilePicker: the page picks a file; the picker's result reaches the page. */
    @Test
    public void pagePicksAFile() throws Exception {
        openPage();
        java.io.File picked = new java.io.File(page.getFilesDir(), "terms.pdf");
        java.nio.file.Files.write(picked.toPath(), "%PDF-1.4 terms".getBytes());
        post("pickFile", "{\"fileTypes\":[\"application/pdf\"]}");

        org.robolectric.shadows.ShadowActivity.IntentForResult chooser;
        do {
            chooser = shadowOf(page).getNextStartedActivityForResult();
        } while (chooser != null && !android.content.Intent.ACTION_CHOOSER.equals(chooser.intent.getAction()));
        assertNotNull("no picker opened", chooser);
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(Uri.fromFile(picked)));

        JsonObject answer = answer("pickFile");
        assertTrue(answer.toString(), answer.toString().contains("terms.pdf"));
    }

    /** The id of the file the page opened. */
    private static String openedId(JsonObject message) {
        JsonObject data = message.getAsJsonObject("responseData");
        if (data != null && data.has("data") && data.get("data").isJsonObject()) {
            data = data.getAsJsonObject("data");
        }
        assertTrue(message.toString(), data != null && data.has("id"));
        return data.get("id").getAsString();
    }
}
