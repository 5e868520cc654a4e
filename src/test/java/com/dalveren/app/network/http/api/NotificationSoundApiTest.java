package com.dalveren.app.network.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.http.data.NotificationSoundResponse;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationSoundApiTest {

    @Test
    public void ringtoneConfigurationsAreFetchedWithHiddenOnesAndParsed() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"error\":0,\"data\":[{\"id\":7,\"is_hidden\":true,"
                    + "\"ringtone_name\":\"bell\",\"url\":\"https://cdn/bell.mp3\","
                    + "\"display_names\":[{\"lang\":\"en\",\"display_name\":\"Bell\"}]}]}"));
            NotificationSoundApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(NotificationSoundApi.class);

            NotificationSoundResponse response = api.getNotificationSoundConfigurations().execute().body();

            assertEquals("/api/v2/notification/get_ringtone_configurations?include_hidden=true",
                    server.takeRequest().getPath());
            NotificationSoundResponse.Item item = response.getData().get(0);
            assertEquals(7L, item.getId());
            assertTrue(item.isHidden());
            assertEquals("Bell", item.getDisplayNames().get(0).getDisplayName());
        }
    }
}
