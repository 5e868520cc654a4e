package com.dalveren.app.manager.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.file.client.UploadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File uploads to a file server on this machine, as the uploaders wait for them. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();

    /** Records the outcome (1 = finished, else the error code) and the last progress. */
    private static final class Outcome implements UploadCallback {
        final BlockingQueue<Integer> results = new ArrayBlockingQueue<>(2);
        volatile int uploaded;
        volatile int total;

        @Override
        public void onProgress(int uploaded, int total) {
            this.uploaded = uploaded;
            this.total = total;
        }

        @Override
        public void onError(int errorCode) {
            results.add(errorCode);
        }

        @Override
        public void onFinish() {
            results.add(1);
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadSendsTheFileWithItsIdsAndReportsProgress() throws Exception {
        File file = folder.newFile("up1");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10000]);
        }
        server.enqueue(new MockResponse().setResponseCode(200));
        Outcome outcome = new Outcome();

        // A server named as host:port only is reached over HTTP.
        FileManager.INSTANCE.upload(server.getHostName() + ":" + server.getPort(), "up1", file.getPath(), "42", 4096, outcome);

        assertEquals(Integer.valueOf(1), outcome.results.poll(10, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"id\"") && body.contains("up1"));
        assertTrue(body.contains("name=\"userid\"") && body.contains("42"));
        assertEquals(10000, outcome.uploaded);
        assertEquals(10000, outcome.total);
    }

    @Test
    public void refusedOrMissingFilesFailWithTheirCodes() throws Exception {
        File file = folder.newFile("up2");
        server.enqueue(new MockResponse().setResponseCode(500));
        Outcome refused = new Outcome();
        FileManager.INSTANCE.upload(server.url("/file/").toString(), "up2", file.getPath(), "42", 4096, refused);
        assertEquals(Integer.valueOf(FileManager.ERROR_SERVER), refused.results.poll(10, TimeUnit.SECONDS));

        Outcome missing = new Outcome();
        FileManager.INSTANCE.upload(server.url("/file/").toString(), "up3", folder.getRoot() + "/none", "42", 4096, missing);
        assertEquals(Integer.valueOf(FileManager.ERROR_FILE), missing.results.poll(10, TimeUnit.SECONDS));
    }
}
