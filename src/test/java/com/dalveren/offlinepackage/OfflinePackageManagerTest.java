package com.dalveren.offlinepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.offlinepackage.bean.OfflineResult;
import com.dalveren.offlinepackage.resource.PackageInfoManager;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.network.HttpClientParams;
import com.dalveren.sdk.modules.app.network.NetworkProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageManagerTest {

    /** A module the server names is downloaded, checked by MD5, unpacked and found by its path. */
    @Test
    public void latestPackageIsDownloadedUnpackedAndServed() throws Exception {
        OkHttpClient http = new OkHttpClient();
        ShopeeSdk.setModules(new SdkModules.SdkModulesBuilder().setNetwork(new NetworkProvider() {
            @Override public OkHttpClient createHttpClient(HttpClientParams params) { return http; }
            @Override public Retrofit getRetrofit() { return null; }
            @Override public OkHttpClient getHttpClient() { return http; }
        }).build());

        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<p>offline</p>".getBytes(StandardCharsets.UTF_8));
        }
        String md5 = String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(zipBytes.toByteArray())));

        try (MockWebServer server = new MockWebServer()) {
            server.start();
            server.enqueue(new MockResponse().setBody("{\"ret\":0,\"data\":{\"app\":\"ignored\",\"version\":7,"
                    + "\"bundle_zip\":{\"url\":\"" + server.url("/full.zip") + "\",\"md5\":\"" + md5 + "\"}}}"));
            server.enqueue(new MockResponse().setBody(new Buffer().write(zipBytes.toByteArray())));

            Context context = RuntimeEnvironment.getApplication();
            OfflinePackageManager manager = OfflinePackageManager.getInstance();
            manager.init(context, new OfflineConfig.Builder().build());
            List<OfflineResult> results = new ArrayList<>();
            manager.download(server.url("/latest").toString(), "shop", "{}", 0, new OfflineCallback() {
                @Override public void onSuccess(Request request, Response response, OfflineResult result) {
                    results.add(result);
                }
                @Override public void onFailure(Request request, int errorCode, String errorMsg) {
                }
            });

            long end = System.currentTimeMillis() + 10_000;
            while (PackageInfoManager.getInstance().getPackageInfo("shop") == null
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, results.size());
            assertEquals(7L, results.get(0).getData().getVersion());
            assertEquals(7L, PackageInfoManager.getInstance().getPackageInfo("shop").getVersion());
            File page = new File(manager.getResourcePath(context, "shop"), "index.html");
            assertTrue(page.getPath(), page.isFile());
        }
    }
}
