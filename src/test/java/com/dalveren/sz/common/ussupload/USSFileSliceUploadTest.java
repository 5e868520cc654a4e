package com.dalveren.sz.common.ussupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.common.ussupload.listener.USSUploaderListener;
import com.dalveren.sz.common.ussupload.parser.USFileResult;
import com.dalveren.sz.common.ussupload.ussupload.USSFileSliceUpload;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
public class USSFileSliceUploadTest {

    @Test
    public void slicesAreUploadedThenMerged() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), "0123456789".getBytes());
        List<String> paths = Collections.synchronizedList(new ArrayList<>());
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    paths.add(request.getPath());
                    String fid = request.getPath().contains("mergeFiles") ? "merged" : "part" + request.getBodySize();
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"fid\":\"" + fid + "\",\"etag\":\""
                            + request.getHeader("Etag") + "\"}}");
                }
            });
            server.start();
            CountDownLatch done = new CountDownLatch(1);
            USFileResult[] result = new USFileResult[1];
            USSFileSliceUpload upload = new USSFileSliceUpload();
            upload.setClientConfigSlices(6, 2);
            upload.sliceUpload("vid1", server.url("").toString().replaceAll("/$", ""), "token", "bucket",
                    file.getPath(), "video", new USSUploaderListener() {
                        @Override
                        public void onProgress(long uploaded, long total) {
                        }

                        @Override
                        public void onSliceUploadFailured(int sdkCode, String errorMsg) {
                            done.countDown();
                        }

                        @Override
                        public void onSliceUploadSucceed(USFileResult uploaded) {
                            result[0] = uploaded;
                            done.countDown();
                        }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("merged", result[0].fid);
            assertEquals(paths.toString(), 3, paths.size());
            assertEquals("/api/v2/mergeFiles/bucket", paths.get(2));
            RecordedRequest first = server.takeRequest();
            assertEquals("/api/v2/upload/bucket", first.getPath());
            assertEquals("token", first.getHeader("Authorization"));
            assertEquals("vid1", first.getHeader("traceid"));
            assertTrue(server.takeRequest().getPath().startsWith("/api/v2/upload/"));
            assertTrue(server.takeRequest().getBody().readUtf8().contains("\"fid\":\"part4\""));
        }
    }
}
