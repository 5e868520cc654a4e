package com.dalveren.sz.sztrackingkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.net.TrackingUploader;
import com.dalveren.sz.sztrackingkit.setting.MessageConverter;
import com.dalveren.sz.sztrackingkit.setting.WireMessageConverter;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okio.ByteString;

/**
 * Keeps reported events in a per-business SQLite table and posts them, in batches of at most
 * MAX_BATCH, as one EventList to the report URL. A batch is deleted only after the server accepted
 * it, so events survive failures and restarts and go out with the next report.
 */
public class TrackingClient {
    static final int MAX_BATCH = 50;
    private static final String TABLE = "events";

    private final DbHelper dbHelper;
    private final TrackingUploader uploader;
    private final MessageConverter<Event, EventList> converter = new WireMessageConverter();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private TrackingClient(Builder builder) {
        dbHelper = new DbHelper(builder.context, "sz_tracking_" + builder.bizName + ".db");
        uploader = new TrackingUploader(builder.reportUrl, builder.httpClient);
    }

    /** Stores the event (an Event; other messages are dropped) and starts an upload. */
    public void report(Message message) {
        List<Message> list = new ArrayList<>();
        list.add(message);
        reportList(list);
    }

    public void reportList(List<Message> messages) {
        worker.execute(() -> {
            for (Message message : messages) {
                if (!(message instanceof Event)) {
                    AppLog.error("sz tracking: not an Event, dropped: %s", message);
                    continue;
                }
                SZTrackingDBModel model = converter.toDbModel((Event) message);
                if (model != null) {
                    insert(model);
                }
            }
            uploadPending();
        });
    }

    private void insert(SZTrackingDBModel model) {
        ContentValues values = new ContentValues();
        values.put("event_id", model.eventId);
        values.put("scene_id", model.sceneId);
        values.put("timestamp", model.timestamp);
        values.put("header", model.header);
        values.put("body", model.body);
        dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    private void uploadPending() {
        while (true) {
            List<SZTrackingDBModel> batch = loadBatch();
            if (batch.isEmpty()) {
                return;
            }
            EventList eventList = converter.toMessage(batch);
            final boolean[] accepted = new boolean[1];
            uploader.upload(ByteString.of(eventList.toByteArray()), new TrackingUploader.UploadCallback() {
                @Override
                public void onSuccess() {
                    accepted[0] = true;
                }

                @Override
                public void onFailure() {
                    accepted[0] = false;
                }
            });
            if (!accepted[0]) {
                return;
            }
            long lastId = batch.get(batch.size() - 1).id;
            dbHelper.getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(lastId)});
        }
    }

    private List<SZTrackingDBModel> loadBatch() {
        List<SZTrackingDBModel> rows = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "event_id", "scene_id", "timestamp", "header", "body"},
                null, null, null, null, "_id", String.valueOf(MAX_BATCH))) {
            while (cursor.moveToNext()) {
                SZTrackingDBModel model = new SZTrackingDBModel();
                model.id = cursor.getLong(0);
                model.eventId = cursor.getInt(1);
                model.sceneId = cursor.getInt(2);
                model.timestamp = cursor.getLong(3);
                model.header = cursor.getString(4);
                model.body = cursor.getString(5);
                rows.add(model);
            }
        }
        return rows;
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                    + " scene_id INTEGER, timestamp INTEGER, header TEXT, body TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    public static class Builder {
        private final Context context;
        private String bizName = "default";
        private OkHttpClient httpClient;
        private String reportUrl;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public Builder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public TrackingClient build() {
            return new TrackingClient(this);
        }
    }
}
