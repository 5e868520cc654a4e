/*
 * POSTs a URL-check request to a path from the host root. It returns the typed check response as
 * an unstarted Call.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlRequest;
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WhatsappUrlApi {
    @POST("/api/v4/account/check_whatsapp_url")
    Call<CheckWhatsappUrlResponse> checkWhatsappUrl(@Body CheckWhatsappUrlRequest body);
}
