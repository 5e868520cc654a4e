/*
 * Looks up a division hierarchy for a coordinate by GET. The lng argument goes out as the lon
 * query parameter, together with lat and usage.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.GeoAddressResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeoAddressApi {
    @GET("api/v4/location/get_division_hierarchy_by_geo")
    Observable<GeoAddressResponse> getGeoAddress(@Query("lat") float lat, @Query("lon") float lng, @Query("usage") String usage);
}
