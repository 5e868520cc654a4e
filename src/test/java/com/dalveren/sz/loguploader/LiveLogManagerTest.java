package com.dalveren.sz.loguploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.sz.loguploader.net.UploadRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveLogManagerTest {

    @Test
    public void prepareClearsMmapFilesAndUploadAsksForSignedConfigs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File xlogDir = new File(context.getFilesDir(), "xlog");
        xlogDir.mkdirs();
        File mmap = new File(xlogDir, "splvsdk.mmap3");
        assertTrue(mmap.createNewFile());
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            // The app's start (ThirdPartySdkTask) set the manager up in this process, and the set-up runs once:
            // this test's set-up takes its place.
            java.lang.reflect.Field notInitialized = LiveLogManager.class.getDeclaredField("notInitialized");
            notInitialized.setAccessible(true);
            notInitialized.setBoolean(null, true);
            LiveLogManager.prepare2(context, new UploaderParameter.Builder().setUserId("u1")
                    .setOkHttpClient(new OkHttpClient()).setLogConfigHost(server.url("/").toString()).build());
            assertFalse(mmap.exists());
            assertTrue(LiveLogManager.isInitialized());

            LiveLogManager.uploadLogs(new UploadRequest());
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/app/get_log_config_list", request.getRequestUrl().encodedPath());
            assertEquals("u1", request.getRequestUrl().queryParameter("user_id"));
            assertEquals(context.getPackageName(), request.getRequestUrl().queryParameter("app_bundle_id"));
            assertTrue(request.getRequestUrl().queryParameter("signature").matches("[0-9a-f]{64}"));
        }
    }
}
