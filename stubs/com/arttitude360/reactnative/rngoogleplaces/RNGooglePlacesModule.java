/*
 * Stand-in for react-native-google-places' native module (npm only, and the Google Places SDK it
 * wraps is not served here): the React module "RNGooglePlaces" that the app's React package
 * registers, with the request timeout the app sets from its settings. It offers no place search.
 */
package com.arttitude360.reactnative.rngoogleplaces;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNGooglePlacesModule extends ReactContextBaseJavaModule {

    private int timeoutPeriod;

    public RNGooglePlacesModule(ReactApplicationContext context) {
        super(context);
    }

    /** How long a place request may take, in milliseconds. */
    public void setTimeoutPeriod(int timeoutPeriod) {
        this.timeoutPeriod = timeoutPeriod;
    }

    @Override
    public String getName() {
        return "RNGooglePlaces";
    }
}
