package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.addon.biometricauth.impl.BiometricAuthProviderFactory;
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.addon.bitracker.impl.BITrackerAddon;
import com.dalveren.addon.bitracker.impl.BITrackerProvider;
import com.dalveren.addon.bitracker.proto.BiTrackerEvent;
import com.dalveren.addon.bitracker.proto.BiTrackerResult;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.addon.modeldownloader.impl.ModelDownloaderServiceImpl;
import com.dalveren.addon.zenbedex.bridge.react.RNZenbedexModule;
import com.dalveren.addon.zenbedex.impl.ZenbedexBlackboxProvider;
import com.dalveren.addon.zenbedex.impl.ZenbedexBlackboxProviderBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityAddonsTest {

    private final AddonHost host = new AddonHost();

    /** As the app's provider, but with no partner code: the black box names why it is missing. */
    static class Provider extends ZenbedexBlackboxProviderBase {
        Provider(Context context) { super(context); }
        @Override public boolean isEnabled() { return true; }
        @Override public String getDeviceId() { return "https://idfptest.example"; }
        @Override public String getPartnerCode() { return ""; }
        @Override public String getBlackBox() { return ""; }
        @Override public String getSessionId() { return "CO"; }
    }

    /** Zenbedex.getBlackbox resolves, from a background lookup, with the provider's marker. */
    @Test
    public void blackboxIsResolvedFromTheProvider() throws Exception {
        RNZenbedexModule module = host.module(
                new ZenbedexBlackboxProvider(new Provider(host.activity)).createReactPackage(), "Zenbedex");
        module.getBlackbox(host.promise());
        for (int i = 0; i < 100 && host.resolved == null; i++) {
            Thread.sleep(20);
        }
        String answer = String.valueOf(host.resolved);
        assertTrue(answer, answer.contains("\"error\":0") && answer.contains("td_disable_for_CO"));
    }

    /** The page's getZenbedexBlackbox is answered with the marker also by a bridge made without a context. */
    @Test
    public void blackboxIsAnsweredToThePageWithoutAContext() throws Exception {
        host.loadPage(new ZenbedexBlackboxProvider(new Provider(host.activity)).createWebBridge(null));
        String answer = host.callFromPage("getZenbedexBlackbox", "{}");
        assertTrue(answer, answer != null && answer.contains("td_disable_for_CO"));
    }

    /** A model download without its product line and model type is refused before the library. */
    @Test
    public void modelDownloadNeedsItsFields() throws Exception {
        host.loadPage(new ModelDownloaderPackage(new ModelDownloaderServiceImpl()) { }
                .createBridgeModules(host.activity));
        String answer = host.callFromPage("dsDownloadModel", "{\"appnameRegion\":\"dalveren_co\"}");
        assertTrue(answer, answer.contains("300"));
    }

    /** With BI tracking off, performance reports are not sent. */
    @Test
    public void disabledTrackerReportsNothing() {
        BiTrackerEvent event = com.dalveren.addon.common.GsonUtil.GSON.fromJson(
                "{\"subtype\":1,\"payload\":{},\"sampleRate\":100}", BiTrackerEvent.class);
        assertEquals(BiTrackerResult.Idle.INSTANCE, new BITrackerProvider(false, () -> 100).buildReport(event));
    }

    /** A page's performance event without a sampleRate is sampled at the rate the app set up. */
    @Test
    public void performanceEventWithoutRateUsesTheSetRate() throws Exception {
        int[] asked = {0};
        host.loadPage(new BITrackerAddon(true, () -> { asked[0]++; return 0; }).createWebBridge(host.activity));
        String answer = host.callFromPage("trackPerformanceEvent", "{\"subtype\":1,\"payload\":{}}");
        assertTrue(answer, answer.contains("\"error\":0"));
        assertEquals(1, asked[0]);
    }

    /** A value stored without a prompt is found, deleted once, and then is missing (code 7). */
    @Test
    public void biometricStoreKeepsValuesByKey() throws Exception {
        host.loadPage(new BiometricAuthProviderFactory(new BiometricAuthStore(host.activity))
                .createWebBridgeSet(host.activity));
        String stored = host.callFromPage("biometricStoreValue",
                "{\"key\":\"pin\",\"value\":\"1234\",\"authRequired\":false}");
        assertTrue(stored, stored.contains("\"error\":0"));
        String found = host.callFromPage("biometricCheckValueAvailable", "{\"key\":\"pin\"}");
        assertTrue(found, found.contains("\"status\":1"));
        String deleted = host.callFromPage("biometricDeleteValue", "{\"key\":\"pin\"}");
        assertTrue(deleted, deleted.contains("\"error\":0"));
        String again = host.callFromPage("biometricDeleteValue", "{\"key\":\"pin\"}");
        assertTrue(again, again.contains("\"error\":7"));
    }
}
