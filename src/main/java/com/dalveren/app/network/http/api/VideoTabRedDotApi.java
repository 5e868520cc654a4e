/*
 * GETs a caller-supplied URL with the long timestamp appended as last_dismissed_timestamp,
 * returning the video tab red-dot response.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VideoTabRedDotApi {
   @GET
   Call<ShopeeVideoTabRedDotResponse> fetchVideoTabRedDot(@Url String url, @Query("last_dismissed_timestamp") long timestamp);
}
