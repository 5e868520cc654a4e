/*
 * Retrofit calls for notification sounds: a raw GET by URL and a typed list of ringtone
 * configurations.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.NotificationSoundResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NotificationSoundApi {

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * The query string is fixed, so hidden entries are always requested.
     */
    @GET("api/v2/notification/get_ringtone_configurations?include_hidden=true")
    Call<NotificationSoundResponse> getNotificationSoundConfigurations();

}
