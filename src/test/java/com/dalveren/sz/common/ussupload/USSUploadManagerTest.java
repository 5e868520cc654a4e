package com.dalveren.sz.common.ussupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.common.ussupload.bean.SignatureBean;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class USSUploadManagerTest {

    private static SignatureBean signature(String uploadDomain) {
        SignatureBean bean = new SignatureBean();
        bean.setToken("token");
        bean.setDomain("https://cdn.example");
        bean.setUploaddomain(uploadDomain);
        bean.setBucket("bucket");
        bean.setServiceid("svc");
        return bean;
    }

    @Test
    public void anUploadWithoutVidOrMidReportsAFailure() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), "0123456789".getBytes());
        int[] failure = {0};
        USSUploadManager manager = new USSUploadManager(RuntimeEnvironment.getApplication());
        manager.setUpParams(signature("http://localhost:9"), file.getPath(), "", "", "", "", "", "", -1L);
        manager.setUploadVideoCallback(new Callback() {
            @Override
            public void onPublishFailure(int error) {
                failure[0] = error;
            }
        });
        manager.upload();
        assertEquals(UploadDef.ERR_UPLOAD_VIDEO_FAILED, failure[0]);
    }

    @Test
    public void aVoiceUploadedUnderAVidGetsTheVoiceSuffix() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.aac");
        Files.write(file.toPath(), "0123456789".getBytes());
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"fid\":\"f1\",\"etag\":\""
                            + request.getHeader("Etag") + "\"}}");
                }
            });
            server.start();
            CountDownLatch done = new CountDownLatch(1);
            UploadDef.PublishResult[] result = new UploadDef.PublishResult[1];
            USSUploadManager manager = new USSUploadManager(RuntimeEnvironment.getApplication());
            manager.setUpParams(signature(server.url("").toString().replaceAll("/$", "")), "", file.getPath(), "",
                    "", "", "", "vid1", -1L);
            manager.setUploadVideoCallback(new Callback() {
                @Override
                public void onPublishComplete(UploadDef.PublishResult published) {
                    result[0] = published;
                    done.countDown();
                }
            });
            manager.upload();
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(0, result[0].retCode);
            assertEquals("https://cdn.example/bucket/f1.aac", result[0].videoURL);
        }
    }

    private static class Callback implements UploadDef.UploadVideoCallback {
        @Override
        public void onStartPublish(String semiSign) {
        }

        @Override
        public void onResumePublish() {
        }

        @Override
        public void onPausePublish() {
        }

        @Override
        public void onPublishComplete(UploadDef.PublishResult result) {
        }

        @Override
        public void onPublishFailure(int error) {
        }

        @Override
        public void onPublicFailureCloud(UploadDef.PublishResult result) {
        }

        @Override
        public void onPublicProgress(long current, long all) {
        }
    }
}
