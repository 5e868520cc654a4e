package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.GeofenceEnterRequest;
import com.dalveren.app.network.http.data.GeofenceEnterResponse;
import com.dalveren.app.network.http.data.GetPOIResponse;

import kotlin.coroutines.Continuation;
import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.f;
import retrofit2.http.o;
import retrofit2.http.y;

public interface GeofenceApi {
   /**
    * The Continuation parameter makes this a Kotlin suspend function. Java callers must pass one,
    * and the Object result is the response or a suspension marker.
    */
   @o
   Object postGeofenceEnter(@y String url, @a GeofenceEnterRequest body, Continuation<? super GeofenceEnterResponse> continuation);

   @f
   b<GetPOIResponse> getPoi(@y String url);
}
