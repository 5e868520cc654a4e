package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotResponse;

import retrofit2.b;
import retrofit2.http.f;
import retrofit2.http.t;
import retrofit2.http.y;

public interface VideoTabRedDotApi {
   /**
    * The annotation carries no path, so url and last_dismissed_timestamp are both supplied per
    * call.
    */
   @f
   b<ShopeeVideoTabRedDotResponse> fetchVideoTabRedDot(@y String url, @t("last_dismissed_timestamp") long timestamp);
}
