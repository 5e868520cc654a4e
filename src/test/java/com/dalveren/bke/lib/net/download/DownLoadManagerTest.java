package com.dalveren.bke.lib.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The bank SDK's file download (certificates, page files): the file arrives under its name in the
 * folder asked for (written as name.tmp first), the observer hears the states on the main thread,
 * and a server error or a missing address ends in the error state with no file left.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {

    @Test
    public void downloadsIntoTheFolderAndReportsFinishOrError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "cer");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("certificate bytes"));
            server.enqueue(new MockResponse().setResponseCode(500));
            DownLoadManager.getDownInstance().init(context, 1, 1, 0, true);

            List<Integer> states = new ArrayList<>();
            DownloadInfo ok = new DownloadInfo().downloadUrl(server.url("/a.bks").toString())
                    .method("GET").fileSavePathRoot(dir.getAbsolutePath()).fileName("a.bks");
            DownLoadManager.getDownInstance().startDownload(ok, new DownloadObserver() {
                @Override
                public void onDownloadStateProgressed(DownloadInfo info) {
                    states.add(info.downloadState);
                }
            });
            List<Integer> errorStates = new ArrayList<>();
            DownloadInfo bad = new DownloadInfo().downloadUrl(server.url("/b.bks").toString())
                    .method("GET").fileSavePathRoot(dir.getAbsolutePath()).fileName("b.bks");
            DownLoadManager.getDownInstance().startDownload(bad, new DownloadObserver() {
                @Override
                public void onDownloadStateProgressed(DownloadInfo info) {
                    errorStates.add(info.downloadState);
                }
            });

            long deadline = System.currentTimeMillis() + 10_000;
            while ((!states.contains(DownloadInfo.STATE_FINISH) || !errorStates.contains(DownloadInfo.STATE_ERROR))
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            File file = new File(dir, "a.bks");
            assertEquals("certificate bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertFalse(new File(dir, "a.bks.tmp").exists());
            assertEquals(DownloadInfo.STATE_WAITING, (int) states.get(0));
            assertTrue(states.contains(DownloadInfo.STATE_FINISH));
            assertTrue(errorStates.contains(DownloadInfo.STATE_ERROR));
            assertFalse(new File(dir, "b.bks").exists());
        }
    }

    @Test
    public void aDownloadWithoutAddressEndsInTheErrorState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "cer");
        DownLoadManager.getDownInstance().init(context, 1, 1, 0, true);

        List<Integer> states = new ArrayList<>();
        DownloadInfo info = new DownloadInfo().downloadUrl("")
                .method("GET").fileSavePathRoot(dir.getAbsolutePath()).fileName("c.bks");
        DownLoadManager.getDownInstance().startDownload(info, new DownloadObserver() {
            @Override
            public void onDownloadStateProgressed(DownloadInfo info) {
                states.add(info.downloadState);
            }
        });

        long deadline = System.currentTimeMillis() + 10_000;
        while (!states.contains(DownloadInfo.STATE_ERROR) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(states.contains(DownloadInfo.STATE_ERROR));
        assertFalse(new File(dir, "c.bks").exists());
    }
}
