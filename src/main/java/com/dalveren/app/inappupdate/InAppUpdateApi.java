package com.dalveren.app.inappupdate;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * InAppUpdateFactory supplies instances of this interface to InAppUpdateFetcher.
 */
public interface InAppUpdateApi {

    /**
     * Requests the given URL and returns its JSON response.
     */
    @GET
    Call<JsonObject> fetchUpdate(@Url String url);

}
