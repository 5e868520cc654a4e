package com.dalveren.szconfigurationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void fetchesParsesAndCachesTheSdkConfig() throws Exception {
        String device = "{\\\"man\\\":\\\"" + Build.MANUFACTURER + "\\\",\\\"model\\\":\\\"" + Build.MODEL + "\\\"}";
        String body = "{\"code\":0,\"data\":{\"expireTime\":60000,"
                + "\"pushSdk\":{\"pushSdkExtend\":\"{\\\"dropFrameStrategy\\\":3,\\\"agcdata\\\":{\\\"blacklist\\\":[" + device + "]}}\"},"
                + "\"convertSdk\":{\"convertSdkExtend\":\"{\\\"blacklist\\\":[" + device + "]}\"},"
                + "\"common\":{\"data\":\"{}\"}}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdkapi/v1/sdk_config", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(CommonUtilsApi.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The holder keeps the first app it is given (the manifest's SSZContentProvider's, when a start
            // created the providers): the config cache lives under that app's files.
            Context context = AppHolder.getOrCreateApp(RuntimeEnvironment.getApplication()).getContext();
            ConfigManager manager = ConfigManager.getInstance();
            manager.loadConfig();
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            File cache = new File(context.getFilesDir(), "sszcdn/0/sszsdkconfig");
            long end = System.currentTimeMillis() + 10_000;
            while (cache.length() < bytes.length && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(body, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
            assertEquals(3, manager.getPushCount());
            assertFalse(manager.isAgcEnabled());
            assertTrue(manager.isSceneBlackListed(SceneType.SCENE_CONVERT));
            assertEquals("{}", manager.getCommonModel().getData());
            assertEquals(60000L, manager.getConfigureData().getExpireTime());
        } finally {
            System.clearProperty(CommonUtilsApi.BASE_URL_PROPERTY);
            server.stop(0);
        }
    }
}
