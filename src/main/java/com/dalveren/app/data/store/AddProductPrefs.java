package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The logged-in user's choices when adding a product (whether to share it to Twitter), kept in a
 * preferences file of that user. A preference is read with {@code getOr(default)} and written with
 * {@code put(value).apply()}.
 */
public class AddProductPrefs {

    private static AddProductPrefs instance;

    private final SharedPreferences sharedPreferences;

    public AddProductPrefs(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Synchronized so that one instance is created per process. The file name uses the user id
     * from the first call. The field is set only here, so later calls keep that same file.
     */
    public static synchronized AddProductPrefs getInstance() {
        if (instance == null) {
            instance = new AddProductPrefs(
                    ShopeeApplication.getContext().getSharedPreferences(
                            UserStore2.getInstance().userId().get(-1) + "addproduct",
                            Context.MODE_PRIVATE));
        }

        return instance;
    }

    /**
     * User preference of sharing to twitter.
     */
    public UserStore2.Pref<Boolean> shareToTwitter() {
        return new UserStore2.Pref<>(sharedPreferences, "share_to_twitter", Boolean.class);
    }
}
