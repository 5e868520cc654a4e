package com.ixtefen.location.LocationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place picked on a map: its coordinates and the address found (or chosen) for them.
 */
public class LocationInfo {
    public float latitude;
    public float longitude;
    public String address;

    /** The place as the pickers hand it back: {"latitude", "longitude", "address"}. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("address", address == null ? "" : address);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Reads a place from its JSON ({@link #toJson}); a missing field keeps its value. */
    public void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            latitude = (float) object.optDouble("latitude", latitude);
            longitude = (float) object.optDouble("longitude", longitude);
            address = object.optString("address", address);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a place: " + json, e);
        }
    }
}
