/*
 * Reports whether Google Play services is usable on this device by comparing the availability
 * status for the application context with SUCCESS; any other status gives false.
 */
package com.dalveren.app.helper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dalveren.app.application.ShopeeApplication;

public class PlayServicesUtil {

    public static boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(ShopeeApplication.getAppContext())
                == ConnectionResult.SUCCESS;
    }
}
