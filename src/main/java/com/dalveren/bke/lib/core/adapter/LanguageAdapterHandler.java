package com.dalveren.bke.lib.core.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.bke.lib.localization.LanguageHelper;

/**
 * The host tells the SDK its language (an id such as "en" or "id"); the SDK's screens switch
 * their resources to it when they are created. A null language leaves them as they are.
 */
public abstract class LanguageAdapterHandler {

    public abstract String language();

    public void changeLanguage(Context context) {
        String language = language();
        if (!TextUtils.isEmpty(language)) {
            LanguageHelper.applyLocale(context, language);
        }
    }
}
