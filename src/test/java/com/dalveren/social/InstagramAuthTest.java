package com.dalveren.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.auth.InstagramAuth;
import com.dalveren.social.instagram.auth.InstagramWebViewClient;
import com.dalveren.social.instagram.auth.TokenResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class InstagramAuthTest {
    private static final String REDIRECT = "https://app.example/ig";

    private final List<String> events = new ArrayList<>();

    private InstagramClient client(Activity activity) {
        InstagramClient client = new InstagramClient.Builder().context(activity).httpClient(new OkHttpClient())
                .appId("app-1").redirectURL(REDIRECT).authRedirector((a, code, url) -> events.add("page " + code))
                .tokenFetcher((http, code, redirectUri, callback) -> {
                    events.add("fetch " + code + " " + redirectUri);
                    callback.result(new TokenResult.Success("tok-" + code, "bearer", System.currentTimeMillis() + 60_000));
                })
                .userId(7).build();
        client.authManager().setAuthListener(new InstagramAuth.AuthListener() {
            @Override
            public void onSuccess(String accessToken) {
                events.add("ok " + accessToken);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                events.add("error " + errorCode + " " + errorMessage);
            }
        });
        return client;
    }

    /** The sign-in page's redirect ends the page with a result that the auth manager turns into a token or an error. */
    private void redirect(Activity page, InstagramClient client, String query) {
        new InstagramWebViewClient(page, client).shouldOverrideUrlLoading(new WebView(page), REDIRECT + query);
        ShadowActivity shadow = shadowOf(page);
        client.authManager().onActivityResult(1392, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeFromRedirectBecomesStoredToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstagramClient client = client(activity);
        assertFalse(client.authManager().isConnected());
        client.authManager().connect(activity);

        redirect(Robolectric.buildActivity(Activity.class).setup().get(), client, "?code=c9");

        assertEquals(List.of("page 1392", "fetch c9 " + REDIRECT, "ok tok-c9"), events);
        assertTrue(client.authManager().isConnected());
        assertEquals("tok-c9", client.authManager().getAccessToken());
    }

    @Test
    public void deniedSignInReportsTheServiceError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstagramClient client = client(activity);

        redirect(activity, client, "?error=access_denied&error_reason=user_denied");

        assertEquals(List.of("error -1 access_denied"), events);
        assertFalse(client.authManager().isConnected());
    }

    /** Unlinking (the social accounts screen's clear) signs out even when no media was ever read. */
    @Test
    public void clearSignsOutBeforeAnyApiUse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstagramClient client = client(activity);
        redirect(activity, client, "?code=c5");
        assertTrue(client.authManager().isConnected());

        client.clear();

        assertFalse(client.authManager().isConnected());
    }
}
