package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.GeoAddressResponse;

import io.reactivex.l;
import retrofit2.http.f;
import retrofit2.http.t;

public interface GeoAddressApi {
    /**
     * The float coordinates keep about seven significant digits: 103.851959 becomes roughly
     * 103.85196. lng is sent as lon.
     */
    @f("api/v4/location/get_division_hierarchy_by_geo")
    l<GeoAddressResponse> getGeoAddress(@t("lat") float lat, @t("lon") float lng, @t("usage") String usage);
}
