/*
 * Singleton that, on each request, waits 1.5 seconds and then asks LocationUtils for the current
 * location. A successful fix is published through RequestHeaders as a "latitude,longitude" header.
 * lastUpdateTime records the time of the latest success, or of the first failure if no success has
 * happened yet.
 */
package com.dalveren.bke.lib.data.user;

import android.location.Location;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.headers.RequestHeaders;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.LocationUtils;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class LocationHelper {

    /**
     * Milliseconds since the epoch; stays 0 until a location attempt finishes. After a success it
     * is nonzero, so later failures leave it unchanged.
     */
    public long lastUpdateTime = 0;
    public static final String TAG = "b";

    public static LocationHelper getInstance() {
        return LocationHelper.SingletonHolder.getInstance();
    }

    /**
     * synchronized covers only the scheduling step. Each call queues its own delayed lookup, so
     * repeated calls lead to repeated location requests.
     */
    public synchronized void requestLocation() {
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                LocationUtils.getLocation(SdkConfig.getInstance().getContext(), locationListener);
            }
        }, 1500);
    }

    /**
     * The holder class is initialised on first access, so INSTANCE is created lazily and once, by
     * JVM class initialisation.
     */
    public static class SingletonHolder {
        public static final LocationHelper INSTANCE = new LocationHelper();

        public static LocationHelper getInstance() {
            return INSTANCE;
        }

    }

    /**
     * One listener serves every request, so each result updates the same lastUpdateTime and the
     * same header.
     */
    public final LocationUtils.LocationCallback locationListener = new LocationUtils.LocationCallback() {
        @Override
        public void onSuccess(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            lastUpdateTime = System.currentTimeMillis();
            LogFacade.verboseText(TAG, "getCurrentLocation success: " + lat + "," + lng + "," + lastUpdateTime);
            // Example: lat -6.2 and lng 106.8 give the value "-6.2,106.8", using the doubles'
            // default string form.
            final String locationHeaderKey = "shopee-banking-location";
            Map<String, String> headers = new HashMap<>();
            headers.put(locationHeaderKey, lat + "," + lng);
            RequestHeaders.addHeaders(headers);
        }

        @Override
        public void onFail(String error) {
            LogFacade.verboseText(TAG, "getCurrentLocation onFail:" + error);
            // only the time of the first failure is recorded
            if (lastUpdateTime == 0) {
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    };

}
