/*
 * Stores tracker events as rows in an SQLite "event" table and reads and deletes them, handing
 * every database operation to ExecutorsManager.repositoryService rather than running it on the
 * caller's thread. Inserts and date or type deletes return nothing, so callers cannot wait for
 * them, while queryAll and removeByIds return Futures that yield rows or a delete count. The
 * database helper is created lazily on first use from the ShopeeTracker instance's context, so
 * that instance must exist before any call here. deleteLegacyData and deleteLegacyType build on
 * the delete methods to drop rows older than ten days or of types EventTypeStrategyManager lists
 * as legacy.
 */
package com.dalveren.shopeetracker.eventhandler

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.data.SQLiteHelper
import com.dalveren.shopeetracker.eventhandler.cache.CacheHelper
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.interfaces.SafeCallable
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.Logger
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Future

internal object CacheManager {
    private val sqLiteOpenHelper: SQLiteOpenHelper by lazy {
        SQLiteHelper(ShopeeTracker.getInstance().context);
    }

    /**
     * Columns fetched by queryAll, in this order, for CacheHelper.convert(cursor) to read.
     */
    private val PROJECTION = arrayOf(
            "ID",
            "CREATED_AT",
            "VALUE",
            "TYPE"
    )

    /**
     * add data
     */
    fun add(type: Int, jsonString: String) {
        ExecutorsManager.repositoryService.execute(SafeRunnable.wrap {
            val db = sqLiteOpenHelper.writableDatabase
            db.insert("event", null, CacheHelper.convert(type, jsonString))
        })
    }

    fun batchAdd(type: Int, jsonStrings: List<String>) {
        ExecutorsManager.repositoryService.execute (SafeRunnable.wrap {
            var db:SQLiteDatabase? = null
            try {
                db = sqLiteOpenHelper.writableDatabase
                // All inserts share one transaction; if anything throws before
                // setTransactionSuccessful, endTransaction in the finally block rolls back the
                // rows inserted so far.
                db.beginTransaction()
                for (value in jsonStrings) {
                    db.insert("event", null, CacheHelper.convert(type, value))
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db?.endTransaction()
            }
        })
    }

    /**
     * query all records
     */
    fun queryAll(limit: Int, eventType: Int): Future<List<CacheModel>> {
        return ExecutorsManager.repositoryService.submit(SafeCallable<List<CacheModel>> {
            val list: MutableList<CacheModel> = ArrayList()
            val db = sqLiteOpenHelper.readableDatabase
            // Returns rows of the requested type, lowest ID first, capped at limit; e.g. limit 50
            // with 80 matching rows yields the 50 lowest IDs.
            val cursor = db.query("event", PROJECTION, "TYPE = ? ", arrayOf("" + eventType), null, null, "ID ASC", "$limit")
            try {
                for (i in 0 until cursor.count) {
                    cursor.moveToPosition(i)
                    list.add(CacheHelper.convert(cursor))
                }
            } catch (e: Exception) {
                Logger.debug(e.message)
            } finally {
                cursor.close()
            }
            list
        })
    }

    /**
     * remove records
     */
    fun removeByIds(idList: Set<Long>): Future<Int> {
        return ExecutorsManager.repositoryService.submit(SafeCallable<Int> {
            // An empty set returns 0 without opening the database or building an empty "ID IN ()"
            // clause.
            if (idList.isEmpty()) return@SafeCallable 0
            val db = sqLiteOpenHelper.writableDatabase
            // IDs are joined into the clause, e.g. {3, 7} gives "ID IN (3, 7)"; the result is the
            // number of rows removed.
            val delete = db.delete("event", "ID IN (" + TextUtils.join(", ", idList) + ")", null)
            Logger.debug("[Tracker]delete record:$delete")
            delete
        })
    }

    /**
     * remove records
     */
    fun removeByDate(minDate: Long) {
        ExecutorsManager.repositoryService.execute(object : SafeRunnable {
            override fun safeRun() {
                val writableDatabase = sqLiteOpenHelper.writableDatabase
                // minDate is written into the clause as a literal, and only rows with CREATED_AT
                // strictly below it are removed.
                val delete = writableDatabase.delete("event", "CREATED_AT < $minDate", null)
                Logger.debug("[Tracker]delete record:$delete")
            }
        })
    }

    /**
     * remove records
     */
    fun removeByType(type: Int) {
        ExecutorsManager.repositoryService.execute(object : SafeRunnable {
            override fun safeRun() {
                val writableDatabase = sqLiteOpenHelper.writableDatabase
                val delete = writableDatabase.delete("event", "TYPE = $type", null)
                Logger.debug("[Tracker]delete record:$delete")
            }
        })
    }

    fun deleteLegacyData(){
        val c: Calendar = Calendar.getInstance()
        c.time = Date()
        // The cutoff is ten calendar days back, e.g. a call at noon on the 20th removes rows
        // created before noon on the 10th.
        c.add(Calendar.DATE, -10)
        CacheManager.removeByDate(c.getTime().time)
    }

    fun deleteLegacyType() {
        // Queues one separate delete per legacy type ID.
        for (eventType in EventTypeStrategyManager.getLegacyIds()) {
            CacheManager.removeByType(eventType)
        }
    }
}
