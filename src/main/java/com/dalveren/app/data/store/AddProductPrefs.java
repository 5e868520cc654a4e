package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.tale.prettysharedpreferences.a;
import com.tale.prettysharedpreferences.c;

public class AddProductPrefs extends c<AddProductPrefs> {

    private static AddProductPrefs instance;

    public AddProductPrefs(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    /**
     * Synchronized so that one instance is created per process. The file name uses the user id
     * from the first call. The field is set only here, so later calls keep that same file.
     */
    public static synchronized AddProductPrefs getInstance() {
        if (instance == null) {
            instance = new AddProductPrefs(
                    ShopeeApplication.getContext().getSharedPreferences(
                            FirebasePerfFactory.getInstance().getUserId().a(-1) + "addproduct",
                            Context.MODE_PRIVATE));
        }

        return instance;
    }

    /**
     * User preference of sharing to FB.
     */
    public a<AddProductPrefs> shareToFb() {
        return d("share_to_fb");
    }

    /**
     * User preference of sharing to twitter.
     */
    public a<AddProductPrefs> shareToTwitter() {
        return d("share_to_twitter");
    }
}
