package com.dalveren.sz.szemoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.sz.szemoji.download.EmojiDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class EmojiDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadWritesTheBodyAndEmitsThePath() throws Exception {
        byte[] zip = {'P', 'K', 3, 4, 9, 8, 7};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/emoji.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            File target = new File(tmp.getRoot(), "emoji/emoji.zip");
            target.getParentFile().mkdirs();
            AtomicReference<Object> result = new AtomicReference<>();
            new EmojiDownloader(base).download(base + "emoji.zip", target, Schedulers.io())
                    .subscribe(result::set, result::set);
            long end = System.currentTimeMillis() + 10_000;
            while (result.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertEquals(target.getAbsolutePath(), result.get());
            assertArrayEquals(zip, Files.readAllBytes(target.toPath()));
            assertFalse(new File(target.getParent(), "emoji.zip.temp").exists());
        } finally {
            server.stop(0);
        }
    }
}
