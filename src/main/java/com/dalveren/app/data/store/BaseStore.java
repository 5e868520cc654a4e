package com.dalveren.app.data.store;

import android.content.SharedPreferences;

/**
 * A store kept in one preferences file; subclasses read and write their keys through mPref.
 */
public abstract class BaseStore {

    protected final SharedPreferences mPref;

    protected BaseStore(SharedPreferences pref) {
        this.mPref = pref;
    }
}
