package com.dalveren.android.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.internal.BridgeEmitter;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.HashMap;
import java.util.Map;

/** The NFC plug-in's web modules, as its package gives them to a page's activity. */
@RunWith(RobolectricTestRunner.class)
public class NfcWebBridgePackageTest {

    private Activity activity;
    private WebView webView;
    private final Map<String, BridgeModule> modules = new HashMap<>();

    private void openPage() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        BridgeEmitter emitter = new BridgeEmitter();
        emitter.onAttachView(webView);
        for (BridgeModule module : new NfcWebBridgePackage(activity).getModules()) {
            module.onAttachView(webView, emitter);
            module.onShowView();
            modules.put(module.getModuleName(), module);
        }
    }

    @SuppressWarnings("unchecked")
    private String call(String module, Object request) {
        modules.get(module).onBridgeCalled("cb-" + module, request);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** With NFC off the page is sent to the NFC settings; once on, the activity waits for cards. */
    @Test
    public void detectingTurnsOnNfcThenWaitsForCards() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        openPage();
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        nfc.setEnabled(false);

        String answer = call("nfcDevice", new NfcDetectingRequest(true, null));
        assertTrue(answer, answer.contains("cb-nfcDevice") && answer.contains("NFC is turned off"));
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(call("nfcStatus", null).contains("isEnabled\\\":false"));

        nfc.setEnabled(true);
        answer = call("nfcDevice", new NfcDetectingRequest(false, null));
        assertTrue(answer, answer.contains("error\\\":0"));
        assertTrue(nfc.isInReaderMode());
    }

    /** A command before any card was tapped fails with the reason instead of reaching a card. */
    @Test
    public void aCommandWithoutACardFails() throws InterruptedException {
        openPage();
        call("nfcTag", new NfcCommandSendingRequest("00A4040007A0000000031010"));
        String answer = null;
        for (int i = 0; i < 100 && (answer == null || !answer.contains("cb-nfcTag")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue(answer, answer.contains("no card was tapped") && answer.contains("error\\\":1"));
    }
}
