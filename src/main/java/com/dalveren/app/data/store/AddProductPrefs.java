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

    private static String instanceFileName;

    private final SharedPreferences sharedPreferences;

    public AddProductPrefs(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Synchronized so that one instance is created per user. The file name uses the user id
     * of the current call. The field is set only here, and is replaced when that id changes.
     */
    public static synchronized AddProductPrefs getInstance() {
        String fileName = UserStore2.getInstance().userId().get(-1) + "addproduct";
        if (instance == null || !fileName.equals(instanceFileName)) {
            instance = new AddProductPrefs(
                    ShopeeApplication.getContext().getSharedPreferences(
                            fileName,
                            Context.MODE_PRIVATE));
            instanceFileName = fileName;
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
