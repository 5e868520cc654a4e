/*
 * Converts between epoch times and display or ISO-style strings for the CRM chat. The two
 * formatting methods take their patterns from ChatStrings resources, and utcToDateAndTime picks
 * the Philippine pattern when SessionUtil reports that country. On a failure they catch, all three
 * log through AppLog and return a fallback instead of throwing.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.log.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil {
    public static String utcToDateAndTime(long timestamp) {
        String datetime = "";
        try {
            // Values up to 10^10 are treated as seconds
            if (timestamp <= 10000000000L) {
                // Example: 1500000000 becomes 1500000000000 ms, while 1500000000000 is above the
                // limit and is kept.
                timestamp *= 1000;
            }
            Date date = new Date(timestamp);
            String format = SessionUtil.isPhilippines() ?
                    ResourceHelper.getString(ChatStrings.phDateFormat) : ResourceHelper.getString(ChatStrings.defaultDateFormat);
            // SimpleDateFormat uses the device's default time zone and locale; on a caught failure
            // the result stays "".
            datetime = new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            AppLog.error(e, "CRM DateTimeUtil utcToDateAndTime error");
        }
        return datetime;
    }

    /**
     * Takes milliseconds as a decimal string; input that does not parse comes back unchanged, e.g.
     * "abc" gives "abc".
     */
    static String formatTimestamp(String timestamp) {
        try {
            String format = ResourceHelper.getString(ChatStrings.timestampFormat);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timestamp = sdf.format(new Date(Long.valueOf(timestamp)));
        } catch (Exception e) {
            AppLog.error(e, "CRM DateTimeUtil getTime error");
        }
        return timestamp;
    }

    public static long utcToTimestamp(String utc) {
        Date d = null;
        try {
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            fm.setTimeZone(TimeZone.getTimeZone("UTC"));
            d = fm.parse(utc);
        } catch (ParseException e) {
            AppLog.error(e, "CRM DateTimeUtil utcToTimestamp error");
        }
        // A string that fails to parse yields 0.
        return d == null ? 0L : d.getTime();
    }
}
