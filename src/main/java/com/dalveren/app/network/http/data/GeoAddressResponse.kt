package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The administrative divisions (country down to district) that contain a geographic point. */
class GeoAddressResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("location_division_info")
        var locationDivisionInfo: List<LocationDivision>? = null
    }

    class LocationDivision {
        @SerializedName("division_name")
        var division_name: String? = null
    }
}
