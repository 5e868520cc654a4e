package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.bke.biz.sdk.implement.NetHandler;
import com.dalveren.bke.biz.user.UserManagerImpl;
import com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.co.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The phone step of a registration fetches the terms of service (0001) and the privacy notice
 * (0002) and writes each into the SDK's page template under its title, which is what the two
 * contract links open.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumActivityTest {

    private final MockWebServer server = new MockWebServer();
    private String[] hosts;

    @After
    public void tearDown() throws Exception {
        if (hosts != null) {
            SdkConfig.getInstance().setHostUrls(hosts);
        }
        server.shutdown();
    }

    @Test
    public void registrationWritesBothContractsIntoTheTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplitCompat.install(app);
        SdkConfig.getInstance().setAppAndContext(app, app);
        hosts = SdkConfig.getInstance().hostUrls;
        ServiceRegistry.getInstance().register(IUserManager.class, new UserManagerImpl());
        // The SDK's requests go out through the app's network module; the app's SDK modules are set
        // once per process, and an earlier test may have put others in their place.
        ShopeeSdkManager.getInstance().injectComponent();
        AdapterCore.getInstance().adaptNet(new NetHandler());
        AdapterCore.getInstance().adaptLanguage(new LanguageAdapterHandler() {
            @Override
            public String language() {
                return "en";
            }
        });
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String code = request.getRequestUrl().queryParameter("tplCode");
                return new MockResponse().setBody(
                        "{\"code\":\"200\",\"data\":{\"content\":\"<p>contract " + code + "</p>\"}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        base = base.substring(0, base.length() - 1);
        SdkConfig.getInstance().setHostUrls(new String[] {base, base});

        Intent intent = new Intent(app, PhoneNumActivity.class).putExtra("PUSH_DATA_KEY",
                "{\"phone\":\"081234567890\",\"scene\":\"SHOPEEPAY_SEABANK_REGISTRATION_SDK\"}");
        PhoneNumActivity activity = Robolectric.buildActivity(PhoneNumActivity.class, intent).setup().get();
        for (int i = 0; i < 2; i++) {
            assertEquals("/uapi/sdk/v2/contract/template/content",
                    server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        }
        long until = System.currentTimeMillis() + 10_000;
        while (!activity.viewModel.isContractReady() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.viewModel.isContractReady());
        String terms = read(PhoneNumViewModel.contractDir + "0001.html");
        assertTrue(terms.contains("<h1>" + app.getString(R.string.seabank_sdk_btn_sa_tos) + "</h1>"));
        assertTrue(terms.contains("<p>contract 0001</p>"));
        String privacy = read(PhoneNumViewModel.contractDir + "0002.html");
        assertTrue(privacy.contains("<h1>" + app.getString(R.string.seabank_sdk_btn_sa_pp) + "</h1>"));
        assertTrue(privacy.contains("<p>contract 0002</p>"));
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
