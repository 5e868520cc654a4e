package com.dalveren.app.network.http.api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Banner ad impressions and clicks, sent as a plain text payload. */
public interface AdsApi {
    @POST("api/v2/ads/track")
    Observable<ResponseBody> postAds(@Body RequestBody body);
}
