package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The phone step of a registration fetches the terms of service (0001) and the privacy notice
 * (0002) and writes each into the SDK's page template under its title, which is what the two
 * contract links open; its Confirm sends the number on.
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
        PhoneNumActivity activity = openTheRegistration();
        for (int i = 0; i < 2; i++) {
            assertEquals("/uapi/sdk/v2/contract/template/content",
                    server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        }
        waitForTheContracts(activity);

        String terms = read(PhoneNumViewModel.contractDir + "0001.html");
        assertTrue(terms.contains("<h1>" + app.getString(R.string.seabank_sdk_btn_sa_tos) + "</h1>"));
        assertTrue(terms.contains("<p>contract 0001</p>"));
        String privacy = read(PhoneNumViewModel.contractDir + "0002.html");
        assertTrue(privacy.contains("<h1>" + app.getString(R.string.seabank_sdk_btn_sa_pp) + "</h1>"));
        assertTrue(privacy.contains("<p>contract 0002</p>"));
    }

    /**
     * On the 480x800 screen the Confirm button lies in sight: a finger's tap on it sends the number to the bank's
     * registration (after the SDK's wait of up to 6 s for a device fingerprint).
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aTapOnConfirmSendsTheNumberToTheRegistration() throws Exception {
        PhoneNumActivity activity = openTheRegistration();
        waitForTheContracts(activity);
        View confirm = activity.findViewById(R.id.btn_set_phone_number);
        Rect shown = new Rect();
        assertTrue("Confirm has no place on the screen", confirm.getGlobalVisibleRect(shown));
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        while (request != null && request.getPath().startsWith("/uapi/sdk/v2/contract/")) {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertEquals("/uapi/sdk/v2/register", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("81234567123") && body.contains("\"step\":\"BE\""));
    }

    /** The SDK set up in the app as the phone step of a registration finds it, at the mock server. */
    private PhoneNumActivity openTheRegistration() throws Exception {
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
                if (code == null) {
                    return new MockResponse().setBody("{\"code\":\"4009002\",\"msg\":\"no transaction\"}");
                }
                return new MockResponse().setBody(
                        "{\"code\":\"200\",\"data\":{\"content\":\"<p>contract " + code + "</p>\"}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        base = base.substring(0, base.length() - 1);
        SdkConfig.getInstance().setHostUrls(new String[] {base, base});

        Intent intent = new Intent(app, PhoneNumActivity.class).putExtra("PUSH_DATA_KEY",
                "{\"phone\":\"81234567123\",\"scene\":\"SHOPEEPAY_SEABANK_REGISTRATION_SDK\"}");
        return Robolectric.buildActivity(PhoneNumActivity.class, intent).setup().get();
    }

    private static void waitForTheContracts(PhoneNumActivity activity) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!activity.viewModel.isContractReady() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.viewModel.isContractReady());
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
