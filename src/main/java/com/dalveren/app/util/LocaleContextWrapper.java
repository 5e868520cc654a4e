/*
 * Wraps a Context so that its resources use a given locale, falling back to a plain wrapper when
 * the locale is null.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * With a locale, returns a wrapper around a new configuration context built for that locale;
     * LocaleList and setLocales need API level 24.
     */
    public static ContextWrapper wrapWithLocale(Context context, Locale locale) {
        if (locale != null) {
            Configuration config = context.getResources().getConfiguration();
            // Changes the default locale for the whole process, not only for the returned context.
            Locale.setDefault(locale);
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(config);

            return new LocaleContextWrapper(context);
        } else {
            return new ContextWrapper(context);
        }
    }
}
