package com.dalveren.app.application;

import android.content.Context;
import android.content.SharedPreferences;

/** The web pages' storage: one private preferences file of the app. */
public class WebStorageImpl implements WebStorage2 {

    static final String FILE_NAME = "web_storage";

    private SharedPreferences store;

    @Override
    public void init(Context context) {
        store = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
