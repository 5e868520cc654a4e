/*
 * Keeps the feature toggle list in memory, seeded from JSON cached in the store when the object is
 * built. refreshToggles fetches new toggles for the current user on a background thread; a
 * successful reply is saved back to the store, replaces the in-memory list and sends a
 * FeatureToggleUpdate event through WebRegister. Any failure leaves the previous list in place.
 */
package com.dalveren.app.util;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.FeatureToggleStore;
import com.dalveren.app.network.http.api.FeatureToggleApi;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.http.data.FeatureToggleResponse;
import com.dalveren.app.web.WebRegister;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@Deprecated
public class FeatureToggleManager2 {
    private FeatureToggleApi featureToggleApi;
    private FeatureToggleStore toggleStore;
    private UserInfo userInfo;

    private List<FeatureToggle> toggles;

    public FeatureToggleManager2(FeatureToggleApi featureToggleApi, FeatureToggleStore toggleStore, UserInfo userInfo) {
        this.featureToggleApi = featureToggleApi;
        this.toggleStore = toggleStore;
        this.userInfo = userInfo;

        // A null or empty cache is read as an empty JSON array, giving an empty list.
        String toggleStr = !TextUtils.isEmpty(toggleStore.getJson()) ? toggleStore.getJson() : "[]";
        try {
            // The anonymous TypeToken carries the List<FeatureToggle> generic type, which Gson
            // needs to build the right element class.
            toggles = WebRegister.GSON.fromJson(toggleStr,
                    new TypeToken<List<FeatureToggle>>() {}.getType());
        } catch (JsonSyntaxException e) {
            // Malformed cached JSON falls back to an empty list instead of failing construction.
            toggles = new ArrayList<>();
            Logger2.d(e);
        }
    }

    private void fetchToggles() {
        try {
            // execute() blocks until the reply arrives, so this must stay off the main thread, as
            // refreshToggles arranges.
            Response<FeatureToggleResponse> response = featureToggleApi.getFeatureToggles(userInfo.getUserId()).execute();
            if (response.isSuccessful() && response.body() != null) {
                FeatureToggleResponse toggleResponse = response.body();
                // Both the HTTP status and the reply's own success flag must pass before anything
                // changes.
                if (toggleResponse.isSuccess()) {
                    List<FeatureToggle> updatedToggles = toggleResponse.data;
                    // Saved before the in-memory swap so a later construction reads the same list.
                    toggleStore.setJson(WebRegister.GSON.toJson(updatedToggles));

                    // Update toggles cache
                    toggles = updatedToggles;

                    // notify reactnative
                    WebRegister.notifyRNAppEvent("FeatureToggleUpdate", "");
                }
            }
        } catch (Exception e) {
            // Network and parse errors alike are logged and dropped; stored and cached toggles
            // stay as they were.
            Logger2.d(e);
        }
    }

    /**
     * Returns the current list itself; a refresh swaps in a new list rather than changing this
     * one.
     */
    public List<FeatureToggle> getToggles() {
        return toggles;
    }

    public void refreshToggles() {
        BackgroundExecutor.execute(() -> fetchToggles());
    }
}
