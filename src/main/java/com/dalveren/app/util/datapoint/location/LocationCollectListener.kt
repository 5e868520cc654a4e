package com.dalveren.app.util.datapoint.location

import loan.data_point.LocationInfo

/** Told the location a data point sync read, before it is reported. */
interface LocationCollectListener {
    fun onLocationCollected(data: LocationInfo)
}
