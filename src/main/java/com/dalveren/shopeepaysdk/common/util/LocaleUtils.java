package com.dalveren.shopeepaysdk.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the host app's language (a language tag such as "id" or "en-PH") to a context's
 * resources, so the SDK's pages show in that language.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language) {
        Locale locale = Locale.forLanguageTag(language);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
