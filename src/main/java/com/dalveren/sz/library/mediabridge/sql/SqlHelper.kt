package com.dalveren.sz.library.mediabridge.sql

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalveren.sz.library.mediabridge.bridge.MediaBaseBridge

/**
 * The media bridge's store of picked media (table `media`, one row per media id), opened on the
 * application context the bridges keep.
 */
class SqlHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    companion object {
        private const val DB_NAME = "media_bridge.db"
        private const val DB_VERSION = 1
        private const val TABLE = "media"

        @Volatile
        private var instance: SqlHelper? = null

        @JvmStatic
        fun getInstance(): SqlHelper {
            return instance ?: synchronized(this) {
                instance ?: SqlHelper(MediaBaseBridge.mApplicationContext).also { instance = it }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE (id TEXT PRIMARY KEY, type INTEGER, status INTEGER, width INTEGER, " +
                "height INTEGER, image_file_path TEXT, image_url TEXT, video_cover_file_path TEXT, " +
                "video_cover_url TEXT, video_file_path TEXT, video_url TEXT, duration INTEGER, " +
                "upload_cost_time INTEGER, timestamp INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /** Adds a picked media, or replaces the row of the same id. */
    fun insert(entity: MediaInfoEntity) {
        val values = ContentValues().apply {
            put("id", entity.id)
            put("type", entity.type)
            put("status", entity.status)
            put("width", entity.width)
            put("height", entity.height)
            put("image_file_path", entity.imageFilePath)
            put("image_url", entity.imageUrl)
            put("video_cover_file_path", entity.videoCoverFilePath)
            put("video_cover_url", entity.videoCoverUrl)
            put("video_file_path", entity.videoFilePath)
            put("video_url", entity.videoUrl)
            put("duration", entity.duration)
            put("upload_cost_time", entity.uploadCostTime)
            put("timestamp", if (entity.timestamp > 0) entity.timestamp else System.currentTimeMillis())
        }
        writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queryById(id: String): MediaInfoEntity? {
        readableDatabase.query(TABLE, null, "id = ?", arrayOf(id), null, null, null).use { cursor ->
            return if (cursor.moveToFirst()) read(cursor) else null
        }
    }

    fun deleteWithIds(ids: List<String>) {
        val db = writableDatabase
        for (id in ids) {
            db.delete(TABLE, "id = ?", arrayOf(id))
        }
    }

    /** Drops the media picked before the given time (ms since 1970, as text). */
    fun cleanUpWithTimestamp(timestamp: String) {
        writableDatabase.delete(TABLE, "timestamp < ?", arrayOf(timestamp))
    }

    /** An upload's result: the uploaded size, URLs, duration, status and upload time. */
    fun update(entity: MediaInfoEntity) {
        val values = ContentValues().apply {
            put("status", entity.status)
            put("width", entity.width)
            put("height", entity.height)
            put("video_cover_url", entity.videoCoverUrl)
            put("video_url", entity.videoUrl)
            put("duration", entity.duration)
            put("upload_cost_time", entity.uploadCostTime)
        }
        writableDatabase.update(TABLE, values, "id = ?", arrayOf(entity.id))
    }

    fun update(id: String, status: Int) {
        val values = ContentValues().apply { put("status", status) }
        writableDatabase.update(TABLE, values, "id = ?", arrayOf(id))
    }

    private fun read(c: Cursor): MediaInfoEntity {
        fun s(name: String) = c.getString(c.getColumnIndexOrThrow(name)) ?: ""
        fun i(name: String) = c.getInt(c.getColumnIndexOrThrow(name))
        return MediaInfoEntity(
            id = s("id"),
            type = i("type"),
            status = i("status"),
            width = i("width"),
            height = i("height"),
            imageFilePath = s("image_file_path"),
            imageUrl = s("image_url"),
            videoCoverFilePath = s("video_cover_file_path"),
            videoCoverUrl = s("video_cover_url"),
            videoFilePath = s("video_file_path"),
            videoUrl = s("video_url"),
            duration = i("duration"),
            uploadCostTime = c.getLong(c.getColumnIndexOrThrow("upload_cost_time")),
            timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"))
        )
    }
}
