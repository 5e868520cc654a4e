package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlRequest;
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlResponse;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface WhatsappUrlApi {
    /**
     * This account-scoped path sits under /api/v4/account, like get_login_nonce in LoginNonceApi.
     */
    @o("/api/v4/account/check_whatsapp_url")
    b<CheckWhatsappUrlResponse> checkWhatsappUrl(@a CheckWhatsappUrlRequest body);
}
