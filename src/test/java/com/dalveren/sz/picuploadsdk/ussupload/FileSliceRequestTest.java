package com.dalveren.sz.picuploadsdk.ussupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.picuploadsdk.callback.ResponseCallback2;
import com.dalveren.sz.picuploadsdk.network.ProgressRequest2;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSliceRequestTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String[] merge(FileSliceRequest sender) throws InterruptedException {
        ProgressRequest2 request = new ProgressRequest2();
        request.setUrl(server.url("/merge").toString());
        request.setContentType("application/json");
        request.setBody("{}".getBytes());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String[]> outcome = new AtomicReference<>();
        sender.sendMergeRequest(request, new ResponseCallback2<ProgressRequest2, UploadResponse>() {
            @Override
            public void onSuccess(ProgressRequest2 r, UploadResponse response) {
                outcome.set(new String[]{"ok", response.fid, response.etag});
                done.countDown();
            }

            @Override
            public void onFailure(ProgressRequest2 r, UploadResponse response) {
                outcome.set(new String[]{"fail", String.valueOf(response.getCode())});
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome.get();
    }

    @Test
    public void mergeIsRetriedAfterAServerErrorAndParsed() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"fid\":\"f1\",\"etag\":\"e1\"}}"));

        String[] outcome = merge(new FileSliceRequest(null));

        assertEquals("ok", outcome[0]);
        assertEquals("f1", outcome[1]);
        assertEquals("e1", outcome[2]);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void mergeFailsWithTheLastCodeOnceRetriesAreSpentOrNotAllowed() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        server.enqueue(new MockResponse().setResponseCode(579));

        assertEquals("500", merge(new FileSliceRequest(null))[1]);
        assertEquals(3, server.getRequestCount());

        // 579 is not retried.
        assertEquals("579", merge(new FileSliceRequest(null))[1]);
        assertEquals(4, server.getRequestCount());
    }
}
