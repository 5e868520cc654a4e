/*
 * Declares two endpoints whose full URL is chosen per call: a geofence-enter POST and a POI GET.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.GeofenceEnterRequest;
import com.dalveren.app.network.http.data.GeofenceEnterResponse;
import com.dalveren.app.network.http.data.GetPOIResponse;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GeofenceApi {
   /**
    * A trailing Continuation makes Retrofit run this as a suspending call, delivering the
    * GeofenceEnterResponse through that continuation.
    */
   @POST
   Object postGeofenceEnter(@Url String url, @Body GeofenceEnterRequest body, Continuation<? super GeofenceEnterResponse> continuation);

   @GET
   Call<GetPOIResponse> getPoi(@Url String url);
}
