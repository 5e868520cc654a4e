package com.dalveren.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalveren.social.twitter.AccessTokenData;
import com.dalveren.social.twitter.TwitterClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class TwitterClientTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Request token, sign-in page, verifier exchanged for the access token, which is kept. */
    @Test
    public void signInStoresAccessToken() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"error\":0,\"data\":{\"oauth_token\":\"req-1\"}}"));
            server.enqueue(new MockResponse().setBody("{\"error\":0,\"data\":{\"oauth_token\":\"acc\","
                    + "\"oauth_token_secret\":\"sec\",\"user_id\":42,\"screen_name\":\"shop\"}}"));
            server.start();
            Context context = RuntimeEnvironment.getApplication();
            SharedPreferences pref = context.getSharedPreferences("twitter_test", Context.MODE_PRIVATE);
            Retrofit retrofit = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build();
            List<Object> pages = new ArrayList<>();
            TwitterClient client = new TwitterClient(context, pref, retrofit, (activity, requestCode, url) -> {
                pages.add(requestCode);
                pages.add(url);
            });
            List<AccessTokenData> connected = new ArrayList<>();
            List<String> failures = new ArrayList<>();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            client.requestToken(activity, new TwitterClient.AuthListener() {
                @Override
                public void onTwitterConnected(AccessTokenData tokenData) {
                    connected.add(tokenData);
                }

                @Override
                public void onTwitterFailed(String message) {
                    failures.add(message);
                }
            });
            await(() -> !pages.isEmpty() || !failures.isEmpty());
            assertEquals("https://api.twitter.com/oauth/authorize?oauth_token=req-1", pages.get(1));

            Intent result = new Intent().putExtra("result", "app://twitter?oauth_token=req-1&oauth_verifier=ver-9");
            client.onActivityResult((Integer) pages.get(0), Activity.RESULT_OK, result);
            await(() -> !connected.isEmpty() || !failures.isEmpty());

            assertEquals(List.of(), failures);
            assertEquals("shop", connected.get(0).getScreenName());
            assertTrue(client.isAuthed());
            assertEquals(42L, client.getTokenData().getUserId().longValue());
            server.takeRequest();
            RecordedRequest exchange = server.takeRequest();
            assertEquals("/api/v2/authentication/twitter/access_token", exchange.getPath());
            assertTrue(exchange.getBody().readUtf8().contains("\"oauth_verifier\":\"ver-9\""));
        }
    }
}
