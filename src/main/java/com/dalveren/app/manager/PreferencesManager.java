/*
 * Base holder for a private SharedPreferences file whose name a subclass supplies.
 */
package com.dalveren.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

public class PreferencesManager {

    protected SharedPreferences preferences;

    public void initPreferences() {
        // Opened once per instance from the application context; later calls keep the first
        // handle.
        if (preferences == null) {
            preferences = ShopeeApplication.getContext().getApplicationContext().getSharedPreferences(
                    this.getPreferencesName(), Context.MODE_PRIVATE);
        }
    }

    // Subclasses supply the name of their preferences file.
    protected String getPreferencesName() {
        throw null;
    }
}
