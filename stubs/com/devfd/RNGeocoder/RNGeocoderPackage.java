/*
 * Stand-in for react-native-geocoder's package (npm only): the "RNGeocoder" module over Android's
 * own Geocoder (position to addresses, address to positions). Where the device has no geocoder
 * service the calls are rejected.
 */
package com.devfd.RNGeocoder;

import android.location.Address;
import android.location.Geocoder;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class RNGeocoderPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNGeocoderModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class RNGeocoderModule extends ReactContextBaseJavaModule {

        private static final int MAX_RESULTS = 5;

        public RNGeocoderModule(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "RNGeocoder";
        }

        /** position {lat, lng} → addresses. */
        @ReactMethod
        public void geocodePosition(ReadableMap position, Promise promise) {
            if (!Geocoder.isPresent()) {
                promise.reject("NOT_AVAILABLE", "Geocoder not available");
                return;
            }
            try {
                List<Address> addresses = new Geocoder(getReactApplicationContext())
                        .getFromLocation(position.getDouble("lat"), position.getDouble("lng"), MAX_RESULTS);
                promise.resolve(toArray(addresses));
            } catch (IOException | IllegalArgumentException e) {
                promise.reject("ERROR", e);
            }
        }

        /** address text → addresses with their positions. */
        @ReactMethod
        public void geocodeAddress(String address, Promise promise) {
            if (!Geocoder.isPresent()) {
                promise.reject("NOT_AVAILABLE", "Geocoder not available");
                return;
            }
            try {
                promise.resolve(toArray(new Geocoder(getReactApplicationContext())
                        .getFromLocationName(address, MAX_RESULTS)));
            } catch (IOException | IllegalArgumentException e) {
                promise.reject("ERROR", e);
            }
        }

        private static WritableArray toArray(List<Address> addresses) {
            WritableArray result = Arguments.createArray();
            if (addresses == null) {
                return result;
            }
            for (Address address : addresses) {
                WritableMap position = Arguments.createMap();
                position.putDouble("lat", address.getLatitude());
                position.putDouble("lng", address.getLongitude());
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        formatted.append(", ");
                    }
                    formatted.append(address.getAddressLine(i));
                }
                WritableMap map = Arguments.createMap();
                map.putMap("position", position);
                map.putString("formattedAddress", formatted.toString());
                map.putString("feature", address.getFeatureName());
                map.putString("streetNumber", address.getSubThoroughfare());
                map.putString("streetName", address.getThoroughfare());
                map.putString("postalCode", address.getPostalCode());
                map.putString("locality", address.getLocality());
                map.putString("country", address.getCountryName());
                map.putString("countryCode", address.getCountryCode());
                map.putString("adminArea", address.getAdminArea());
                map.putString("subAdminArea", address.getSubAdminArea());
                result.pushMap(map);
            }
            return result;
        }
    }
}
