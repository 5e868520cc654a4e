package com.dalveren.sz.mediasdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.AddonHost;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.diskusagemanager.data.CleanUpReason;
import com.dalveren.diskusagemanager.data.DiskCleanUpData;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaSDKRNModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;
import com.facebook.react.ReactPackage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The media SDK's bridge plug-in, as the app starts it from its plug-in list: React, web pages and the disk clean-up. */
@RunWith(RobolectricTestRunner.class)
public class SSZMediaSDKBridgeProviderTest {

    private final AddonHost host = new AddonHost();

    private static JsonObject json(Object text) {
        return JsonParser.parseString(String.valueOf(text)).getAsJsonObject();
    }

    /** JS creates a job, listens to it and stops listening; a second stop is refused. */
    @Test
    public void reactCreatesAndObservesAJob() {
        SSZMediaSDKRNModule module = null;
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            if (reactPackage.getClass().getSimpleName().equals("SSZMediaReactPackage")) {
                module = host.module(reactPackage, "SSZMediaSDKRNModule");
            }
        }
        assertNotNull("the app gives React the media SDK's package", module);

        module.createMediaSDKJob("{\"jobConfig\":{}}", host.promise());
        JsonObject created = json(host.resolved);
        assertEquals(0, created.get("code").getAsInt());
        String jobId = created.get("data").getAsString();
        assertNotNull(SSZMediaManager.getInstance().getJob(jobId));

        module.addMediaSDKObserver("{\"jobId\":\"" + jobId + "\"}");
        module.removeMediaSDKObserver("{\"jobId\":\"" + jobId + "\"}", host.promise());
        assertEquals(0, json(host.resolved).get("code").getAsInt());
        module.removeMediaSDKObserver("{\"jobId\":\"" + jobId + "\"}", host.promise());
        assertEquals(-2, json(host.resolved).get("code").getAsInt());
    }

    /** A web page creates a job from its config and reads the job's status; an unknown job is refused. */
    @Test
    public void aPageCreatesAJobAndReadsItsStatus() throws Exception {
        WebBridgePackage modules = null;
        for (WebBridgePackage webPackage : FeatureRegistry.INSTANCE.provideWebBridgePackages(host.activity)) {
            if (webPackage instanceof WebBridgeModules) {
                modules = webPackage;
            }
        }
        assertNotNull("the app gives web pages the media SDK's modules", modules);
        host.loadPage(modules);

        JsonObject created = json(host.callFromPage("createMediaSDKJob", "{\"jobConfig\":{}}"));
        String jobId = created.getAsJsonObject("responseData").get("data").getAsString();
        JsonObject status = json(host.callFromPage("getMediaSDKJobStatus", "{\"jobId\":\"" + jobId + "\"}"));
        assertEquals(0, status.getAsJsonObject("responseData").get("code").getAsInt());
        assertEquals(SSZMediaManager.getInstance().getJob(jobId).getStatus(),
                status.getAsJsonObject("responseData").get("data").getAsInt());

        JsonObject unknown = json(host.callFromPage("getMediaSDKJobStatus", "{\"jobId\":\"none\"}"));
        assertEquals(-2, unknown.getAsJsonObject("responseData").get("code").getAsInt());
    }

    /** Short of space, the clean-up empties the SDK's log folder but keeps its downloaded fonts. */
    @Test
    public void theCleanUpEmptiesTheLogFolderAndKeepsTheFonts() throws Exception {
        Map<String, DiskUsageManager.DiskCleanUpCallback> byName = new HashMap<>();
        for (int i = 0; i < 100 && !byName.containsKey("sz_live_sdk"); i++) {
            AddonHost.idle();
            Thread.sleep(20);
            for (DiskUsageManager.DiskCleanUpCallback callback : DiskUsageManager.INSTANCE.getCallbacks()) {
                byName.put(callback.getName(), callback);
            }
        }
        assertTrue("the media SDK's folders join the clean-up", byName.containsKey("media_sdk"));
        File log = null;
        File font = null;
        for (String dir : byName.get("sz_live_sdk").getDirectories()) {
            File file = new File(dir, "a.bin");
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile() || file.exists());
            if (dir.endsWith("szlog")) {
                log = file;
            } else if (dir.endsWith("sz_live_roboto")) {
                font = file;
            }
        }

        DiskUsageManager.INSTANCE.cleanUp(new DiskCleanUpData(CleanUpReason.LowStorage, 0L));

        assertFalse(log.exists());
        assertTrue(font.exists());
    }
}
