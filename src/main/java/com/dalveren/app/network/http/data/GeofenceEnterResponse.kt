package com.dalveren.app.network.http.data

/** The server's answer to [GeofenceEnterRequest]: its error code and message. */
class GeofenceEnterResponse : BaseResponse() {
    override fun toString(): String = "GeofenceEnterResponse(error=$errorCode, errorMsg=$errorMsg)"
}
