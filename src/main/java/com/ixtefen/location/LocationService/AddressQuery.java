package com.ixtefen.location.LocationService;

import android.location.Address;
import android.location.Geocoder;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the addresses of a place (reverse geocoding) with the platform's geocoder; blocking, so
 * it runs on a worker thread.
 */
public final class AddressQuery {

    static final int MAX_RESULTS = 10;

    private AddressQuery() {
    }

    /**
     * The addresses found for the place's coordinates, best first; empty when none is found or
     * the geocoder fails.
     */
    public static List<GeocodeResponse.GeocodeResult> lookup(LocationInfo place) {
        if (!Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        List<Address> addresses;
        try {
            addresses = new Geocoder(ToolsConfig.application, Locale.getDefault())
                    .getFromLocation(place.latitude, place.longitude, MAX_RESULTS);
        } catch (IOException | IllegalArgumentException e) {
            Logger2.d(e);
            return Collections.emptyList();
        }
        List<GeocodeResponse.GeocodeResult> results = new ArrayList<>();
        if (addresses == null) {
            return results;
        }
        for (Address address : addresses) {
            GeocodeResponse.GeocodeResult result = new GeocodeResponse.GeocodeResult();
            result.address = formatted(address);
            result.types = new ArrayList<>();
            if (address.getThoroughfare() != null) {
                result.types.add("street_address");
            } else if (address.getLocality() != null) {
                result.types.add("locality");
            }
            results.add(result);
        }
        return results;
    }

    /** The address lines joined by ", ". */
    static String formatted(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }
}
