package com.dalveren.sz.mediasdk.mediautils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.ISSZMediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MediaCacheDownloadTest {

    @Test
    public void downloadedTemplateIsUnzippedRecordedAndChecked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ISSZMediaCacheController controller = SSZMediaCacheManager.getInstance(context).getController();

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("data.json"));
            out.write("{\"v\":1}".getBytes(StandardCharsets.UTF_8));
        }
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
            DownloadClient client = new DownloadClient();
            client.setContext(context);
            DownloadRequest request = new DownloadRequest.Builder().url(server.url("/tpl.zip").toString())
                    .downloadDir(controller.resourceDirtyPath(101, "tpl-1")).fileName("tpl-1")
                    .uuid("tpl-1").md5("AB12").setNeedUnZip(true).resourceType(101).build();
            final String[] outcome = new String[1];
            client.enqueueCall(client.newDownloadCall(request), new DownloadCallback() {
                public void onStart(String url) { }
                public void onProgress(String url, long current, long total) { }
                public void onPause(String url, long current, long total) { outcome[0] = "pause"; }
                public void onCompleted(String url, long total) { outcome[0] = "done"; }
                public void onCancel(String url, long current, long total) { outcome[0] = "cancel"; }
                public void onError(String url, long current, long total, Exception e) { outcome[0] = "error " + e; }
            });
            for (int i = 0; i < 500 && outcome[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("done", outcome[0]);
        }

        String dir = controller.useResourcePath(101, "tpl-1");
        assertEquals("{\"v\":1}", new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
        assertFalse("the archive is gone once expanded", new File(dir, "tpl-1").exists());
        assertTrue(controller.isExistResource(101, "tpl-1"));
        final String[] checked = new String[1];
        controller.useResourcePath(101, "tpl-1", "ab12", new ISSZMediaCheckerCallback() {
            public void onCheckedSuccess(String path) { checked[0] = path; }
            public void onCheckedFailed() { checked[0] = "failed"; }
        });
        assertEquals(dir, checked[0]);
        controller.useResourcePath(101, "tpl-1", "ffff", new ISSZMediaCheckerCallback() {
            public void onCheckedSuccess(String path) { checked[0] = path; }
            public void onCheckedFailed() { checked[0] = "failed"; }
        });
        assertEquals("failed", checked[0]);

        // serialized objects (sticker icon lists) come back under the same key
        controller.addResource(new ArrayList<>(Arrays.asList("a", "b")), "", "job|url", null);
        assertEquals(Arrays.asList("a", "b"), controller.getSerializeObj(1002, "", "job|url"));
    }

    @Test
    public void anErrorResponseIsReportedAsAnErrorAndNotStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ISSZMediaCacheController controller = SSZMediaCacheManager.getInstance(context).getController();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
            DownloadClient client = new DownloadClient();
            client.setContext(context);
            DownloadRequest request = new DownloadRequest.Builder().url(server.url("/song.mp3").toString())
                    .downloadDir(controller.resourceDirtyPath(104, "song-1")).fileName("song-1.mp3")
                    .uuid("song-1").md5("CD34").resourceType(104).build();
            final String[] outcome = new String[1];
            client.enqueueCall(client.newDownloadCall(request), new DownloadCallback() {
                public void onStart(String url) { }
                public void onProgress(String url, long current, long total) { }
                public void onPause(String url, long current, long total) { outcome[0] = "pause"; }
                public void onCompleted(String url, long total) { outcome[0] = "done"; }
                public void onCancel(String url, long current, long total) { outcome[0] = "cancel"; }
                public void onError(String url, long current, long total, Exception e) { outcome[0] = "error"; }
            });
            for (int i = 0; i < 500 && outcome[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("error", outcome[0]);
        }
        assertFalse(controller.isExistResource(104, "song-1"));
    }
}
