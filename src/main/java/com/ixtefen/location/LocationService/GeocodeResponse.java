/*
 * Turns a geocoding JSON reply into a status flag and a list of address records. The reply's
 * status must be OK, and each result object supplies formatted_address and a types array of
 * strings. Parsing happens in the constructor. Any JSONException is only logged, so the object
 * keeps whatever was read before the failure.
 */
package com.ixtefen.location.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixtefen.android.appkit.logging.Logger2;

public class GeocodeResponse {

    /**
     * True only when status is exactly OK. It stays false if parsing fails before that point.
     */
    private boolean ok;
    /**
     * Created up front, so getResults never gives null even when parsing fails.
     */
    private List<GeocodeResult> results = new ArrayList<>();

    public GeocodeResponse(String response) {
        try {
            parseResponse(response);
        }
        catch (JSONException e) {
            Logger2.d(e);
        }
    }

    /**
     * getString throws when formatted_address is absent. That aborts the whole parse and leaves
     * the earlier results in the list.
     */
    private GeocodeResult parseResult(JSONObject object) throws JSONException {
        GeocodeResult result = new GeocodeResult();
        result.address = object.getString("formatted_address");

        JSONArray types = object.getJSONArray("types");
        result.types = new ArrayList<>();
        if (types != null) {
            // isNull is true past the end of the array, so the loop stops at the array's end or at
            // the first null entry.
            for (int i = 0; !types.isNull(i); ++i) {
                String resultType = types.getString(i);
                result.types.add(resultType);
            }
        }

        return result;
    }

    private void parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        String status = json.getString("status");
        if (status != null) {
            ok = status.equals("OK");
        }

        JSONArray jsonResults = json.getJSONArray("results");
        if (jsonResults != null) {
            // Results are appended one by one, so a bad entry keeps the ones before it.
            for (int i = 0; !jsonResults.isNull(i); ++i) {
                GeocodeResult result = parseResult(jsonResults.getJSONObject(i));
                results.add(result);
            }
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<GeocodeResult> getResults() {
        return results;
    }

    public boolean isOk() {
        return ok;
    }

    public static class GeocodeResult {
        public String address;
        public List<String> types;
    }
}
