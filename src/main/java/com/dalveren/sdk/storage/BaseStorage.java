/*
 * Holds a SharedPreferences instance, set once at construction, for subclasses to use.
 */
package com.dalveren.sdk.storage;

import android.content.SharedPreferences;

public abstract class BaseStorage {
    protected final SharedPreferences mPref;

    public BaseStorage(SharedPreferences pref) {
        this.mPref = pref;
    }
}
