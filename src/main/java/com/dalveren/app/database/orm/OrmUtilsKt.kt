@file:JvmName("OrmUtilsKt")

package com.dalveren.app.database.orm

import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.dao.Dao
import com.dalveren.app.database.DbRecord
import java.sql.SQLException

/**
 * A null or invalid record, or a row that is no DbRecord, is skipped. An SQLException is logged
 * and not rethrown.
 */
@Suppress("UNCHECKED_CAST")
fun <T, ID> Dao<T, ID>.saveIfValid(record: Any?) {
    (record as? DbRecord<*>)?.let {
        if (it.isValid()) {
            try {
                createOrUpdate(it.item as T)
            } catch (e: SQLException) {
                Logger2.d(e)
            }

        }
    }
}

/**
 * All saves run in one batch. Null or invalid entries are skipped. Any exception stops the
 * remaining saves and is only logged.
 */
@Suppress("UNCHECKED_CAST")
fun <T, ID> Dao<T, ID>.saveAllIfValid(values: List<*>) {
    try {
        callBatchTasks<Any> {
            values.forEach {
                if (it is DbRecord<*> && it.isValid()) {
                    createOrUpdate(it.item as T)
                }
            }
        }
    } catch (e: Exception) {
        Logger2.d(e)
    }

}

fun getMaxCount() = if ("CO" == "TW") 53 else 1000

/**
 * True when the max count lies in (_min, _max]. For example, (999, 1000) gives true and (1000,
 * 2000) gives false.
 */
fun isCountInRange(_min: Int, _max: Int) = getMaxCount() > _min && getMaxCount() <= _max
