package com.ixtefen.android.appkit.tools.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Times in the app are whole seconds since the epoch (int). Dates are written and read in the
 * style of a region code such as "CO": the first installed locale of that country, in the
 * device's time zone.
 */
public final class BBTimeHelper {
    private static final Map<String, Locale> LOCALES = new HashMap<>();

    private BBTimeHelper() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int now() {
        return (int) (currentTimeMillis() / 1000L);
    }

    public static int currentTime() {
        return now();
    }

    public static int getCurrentTime() {
        return now();
    }

    public static int currentTimeSeconds() {
        return now();
    }

    public static int getCurrentTimeSeconds() {
        return now();
    }

    public static int nowInSeconds() {
        return now();
    }

    public static int getCurrentSeconds() {
        return now();
    }

    public static int currentSeconds() {
        return now();
    }

    /** Forgets the region locales, so that formats follow a changed device language. */
    public static synchronized void refresh() {
        LOCALES.clear();
    }

    static synchronized Locale localeOf(String region) {
        Locale locale = LOCALES.get(region);
        if (locale == null) {
            for (Locale candidate : Locale.getAvailableLocales()) {
                if (candidate.getCountry().equalsIgnoreCase(region)) {
                    locale = candidate;
                    break;
                }
            }
            if (locale == null) {
                locale = new Locale(Locale.getDefault().getLanguage(), region);
            }
            LOCALES.put(region, locale);
        }
        return locale;
    }

    /** The date of the given second, e.g. "12 mar 2024". */
    public static String formatDate(int seconds, String region) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, localeOf(region)).format(new Date(seconds * 1000L));
    }

    /** The time of day of the given second, e.g. "14:05". */
    public static String formatTime(int seconds, String region) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, localeOf(region)).format(new Date(seconds * 1000L));
    }

    /** The time of day of the given second in the device's own locale. */
    public static String formatTime(int seconds) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(seconds * 1000L));
    }

    /** Reads a date written by {@link #formatDate}; returns its second, or 0 if it is no date. */
    public static int parseDate(String text, String region) {
        try {
            return (int) (DateFormat.getDateInstance(DateFormat.MEDIUM, localeOf(region)).parse(text).getTime() / 1000L);
        } catch (ParseException e) {
            return 0;
        }
    }
}
