package com.ixtefen.videolib.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtefen.videolib.data.UploadConfig;
import com.ixtefen.videolib.data.VideoFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class VideoUploaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A session is opened, then only the bytes the server does not hold yet are sent, from its offset. */
    @Test
    public void sessionUploadResumesFromServerOffset() throws Exception {
        File file = folder.newFile("clip.mp4");
        byte[] bytes = new byte[10_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(file.toPath(), bytes);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"session_key\":\"s-1\"}"));
            server.enqueue(new MockResponse().setBody("{\"offset\":4000}"));
            server.enqueue(new MockResponse().setResponseCode(204));
            server.start();
            UploadConfig config = new UploadConfig(server.url("/rup").toString(), "video/mp4",
                    Collections.singletonMap("Authorization", "Bearer t"));
            List<String> events = new CopyOnWriteArrayList<>();
            CountDownLatch done = new CountDownLatch(1);
            new VideoUploader(new OkHttpClient(), new Gson(), new VideoFile(file.getPath()), config)
                    .uploadSession(new SessionUploadListener() {
                        @Override
                        public void onSessionSuccess(String sessionKey) {
                            events.add("session " + sessionKey);
                        }

                        @Override
                        public void onProgress(int percentage) {
                            events.add("progress " + percentage);
                        }

                        @Override
                        public void onFinish(String filePath) {
                            events.add("finish " + filePath);
                            done.countDown();
                        }

                        @Override
                        public void onError(Exception e) {
                            events.add("error " + e);
                            done.countDown();
                        }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));

            RecordedRequest open = server.takeRequest();
            assertEquals("POST /rup", open.getMethod() + " " + open.getPath());
            assertEquals("Bearer t", open.getHeader("Authorization"));
            assertTrue(open.getBody().readUtf8().contains("\"size\":\"10000\""));
            RecordedRequest ask = server.takeRequest();
            assertEquals("GET /rup/s-1", ask.getMethod() + " " + ask.getPath());
            RecordedRequest send = server.takeRequest();
            assertEquals("PATCH /rup/s-1", send.getMethod() + " " + send.getPath());
            assertEquals("4000", send.getHeader("Upload-Offset"));
            assertEquals(6000, send.getBodySize());
            assertEquals(bytes[4000], send.getBody().readByteArray()[0]);

            assertEquals("session s-1", events.get(0));
            assertEquals("progress 100", events.get(events.size() - 2));
            assertEquals("finish " + file.getPath(), events.get(events.size() - 1));
        }
    }
}
