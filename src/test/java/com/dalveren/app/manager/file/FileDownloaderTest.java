package com.dalveren.app.manager.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.beetalklib.file.common.DownloadCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;

/** A file's bytes fetched for the React file loader, from a server on this machine. */
public class FileDownloaderTest {
    private final MockWebServer server = new MockWebServer();
    private final FileDownloader downloader = new FileDownloader(new OkHttpClient());

    /** A finished download gives its bytes, then its status; a failed one its error code. */
    private static final class Outcome implements DownloadCallback {
        final BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);

        @Override
        public void onFinish(byte[] data, int statusCode) {
            results.add(data);
            results.add(statusCode);
        }

        @Override
        public void onError(int errorCode) {
            results.add(errorCode);
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bytesOrServerError() throws Exception {
        server.enqueue(new MockResponse().setBody("asset-bytes"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();

        Outcome ok = new Outcome();
        downloader.download(server.url("/asset.js").toString(), "asset", ok);
        assertArrayEquals("asset-bytes".getBytes("UTF-8"), (byte[]) ok.results.poll(5, TimeUnit.SECONDS));
        assertEquals(200, ok.results.poll(5, TimeUnit.SECONDS));

        Outcome missing = new Outcome();
        downloader.download(server.url("/missing.js").toString(), "missing", missing);
        assertEquals(FileManager.ERROR_SERVER, missing.results.poll(5, TimeUnit.SECONDS));
    }
}
