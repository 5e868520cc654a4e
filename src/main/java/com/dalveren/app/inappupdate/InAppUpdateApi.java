package com.dalveren.app.inappupdate;

import com.google.gson.m;

import retrofit2.http.y;

/**
 * InAppUpdateFactory supplies instances of this interface to InAppUpdateFetcher.
 */
public interface InAppUpdateApi {

    /**
     * Requests the given URL and returns its JSON response.
     */
    @retrofit2.http.f
    retrofit2.b<m> fetchUpdate(@y String url);

}
