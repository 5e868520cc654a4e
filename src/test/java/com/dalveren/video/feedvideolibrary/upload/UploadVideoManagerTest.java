package com.dalveren.video.feedvideolibrary.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoManagerTest {

    @Test
    public void aPublishAfterACancelReportsItsOwnFailureCode() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(403).setBody("<Error>AccessDenied</Error>"));
        server.start();
        try {
            File video = File.createTempFile("clip", ".mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[2048]);
            }
            UploadSignatureInfo info = new Gson().fromJson("{\"vid\":\"v1\",\"mid\":-1,\"services\":"
                    + "[{\"serviceid\":\"awscloud\",\"token\":\"" + server.url("/v1.ori.mp4")
                    + "\",\"domain\":\"https://cdn\"}]}", UploadSignatureInfo.class);
            Completions done = new Completions();
            UploadVideoManager manager = new UploadVideoManager(RuntimeEnvironment.getApplication());
            manager.setListener(done);
            manager.cancel();

            // A new publish on the same manager: signature request, then the upload.
            manager.publishVideo(110, null);
            manager.initUploadParams(video.getPath(), "", info);
            manager.startPublish();

            PublishResult result = done.next();
            // 1003 is the failed media PUT; 1017 would report a user cancel.
            assertEquals(1003, result.retCode);
        } finally {
            server.shutdown();
        }
    }

    /** Hands each completed publish to the test. */
    public static final class Completions implements PublishListener {
        private final BlockingQueue<PublishResult> done = new LinkedBlockingQueue<>();

        public PublishResult next() throws InterruptedException {
            PublishResult result = done.poll(20, TimeUnit.SECONDS);
            assertNotNull(result);
            return result;
        }

        @Override
        public void onStartPublish(String serviceid) {
        }

        @Override
        public void onPausePublish() {
        }

        @Override
        public void onResumePublish() {
        }

        @Override
        public void onPublicProgress(long uploadedSize, long totalSize) {
        }

        @Override
        public void onPublishComplete(PublishResult result) {
            done.add(result);
        }

        @Override
        public void onPublishFailure(int errorCode) {
        }

        @Override
        public void onUploadResult(PublishResult result) {
        }
    }
}
