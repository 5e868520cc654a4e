/*
 * Stand-in for react-native-calendar-events' package (npm only): the "RNCalendarEvents" module's
 * permission status and the saving and removing of an event in the device calendar, through the
 * calendar provider.
 */
package com.calendarevents;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class RNCalendarEventsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNCalendarEvents(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class RNCalendarEvents extends ReactContextBaseJavaModule {

        public RNCalendarEvents(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "RNCalendarEvents";
        }

        private boolean hasPermissions() {
            ReactApplicationContext context = getReactApplicationContext();
            return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        }

        /** "authorized" once both calendar permissions are granted, else "denied". */
        @ReactMethod
        public void checkPermissions(Promise promise) {
            promise.resolve(hasPermissions() ? "authorized" : "denied");
        }

        /** details: startDate, endDate (ISO-8601), description, location; answers the new event's id. */
        @ReactMethod
        public void saveEvent(String title, ReadableMap details, ReadableMap options, Promise promise) {
            if (!hasPermissions()) {
                promise.reject("E_PERMISSION", "Calendar permission not granted");
                return;
            }
            ContentResolver resolver = getReactApplicationContext().getContentResolver();
            long calendarId = primaryCalendarId(resolver);
            if (calendarId < 0) {
                promise.reject("E_NO_CALENDAR", "No writable calendar");
                return;
            }
            try {
                long start = Instant.parse(details.getString("startDate")).toEpochMilli();
                long end = details.hasKey("endDate") ? Instant.parse(details.getString("endDate")).toEpochMilli() : start;
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DTSTART, start);
                values.put(CalendarContract.Events.DTEND, end);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                if (details.hasKey("description")) {
                    values.put(CalendarContract.Events.DESCRIPTION, details.getString("description"));
                }
                if (details.hasKey("location")) {
                    values.put(CalendarContract.Events.EVENT_LOCATION, details.getString("location"));
                }
                Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                if (uri == null) {
                    promise.reject("E_SAVE", "The event was not saved");
                } else {
                    promise.resolve(String.valueOf(ContentUris.parseId(uri)));
                }
            } catch (DateTimeParseException | NullPointerException e) {
                promise.reject("E_SAVE", e);
            }
        }

        @ReactMethod
        public void removeEvent(String id, ReadableMap options, Promise promise) {
            if (!hasPermissions()) {
                promise.reject("E_PERMISSION", "Calendar permission not granted");
                return;
            }
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(id));
            promise.resolve(getReactApplicationContext().getContentResolver().delete(uri, null, null) > 0);
        }

        /** The primary calendar, else the first one the user may write to; -1 when there is none. */
        private static long primaryCalendarId(ContentResolver resolver) {
            String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY};
            long first = -1;
            try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection,
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                    new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    if (first < 0) {
                        first = cursor.getLong(0);
                    }
                    if (cursor.getInt(1) == 1) {
                        return cursor.getLong(0);
                    }
                }
            }
            return first;
        }
    }
}
