/*
 * Hands out one Room database per current user id, with the file name built from the DBFriends
 * prefix and that id. getInstance compares the id from env with the one recorded in mUserId. It
 * reuses the cached instance when they match or the id is negative. Otherwise it builds a new
 * database under the companion lock and records the new id. Both fields are volatile, so other
 * threads see the swap.
 */
package com.dalveren.friends.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalveren.friends.env.env
import com.dalveren.friends.facebook.data.FacebookDao
import com.dalveren.friends.shopeefriend.data.ShopeeFriendDao
import java.util.Locale

abstract class FriendRelationDatabase : RoomDatabase() {

    abstract val facebookDao: FacebookDao

    abstract fun getShopeeFriendDao(): ShopeeFriendDao

    /**
     * Stays -1 until getInstance has built a database for a non-negative user id.
     */
    val userId: Int
        get() = mUserId

    companion object {
        private const val TAG = "FriendRelationDatabase"

        private const val DB_NAME_PREFIX = "DBFriends"

        @Volatile
        private var instance: FriendRelationDatabase? = null

        @Volatile
        private var mUserId = -1

        fun getInstance(context: Context): FriendRelationDatabase {
            val currentUserId = getCurrentUserId()

            // A database is kept per user; rebuild it when the user changes.
            return if (currentUserId < 0 || mUserId == currentUserId) instance
                ?: synchronized(this) {
                // Checked again inside the lock, so two threads that both saw null build only one
                // database.
                instance
                    ?: buildDatabase(
                        context
                    ).also {
                        instance = it
                    }
            } else {

                synchronized(this) {
                    // Records the new user after the instance is set, so later calls for this user
                    // reuse the instance.
                    if (mUserId != currentUserId || instance == null) {
                        instance = buildDatabase(context)
                        mUserId = currentUserId
                    }
                    instance!!
                }
            }
        }

        private fun buildDatabase(context: Context): FriendRelationDatabase {
            return Room.databaseBuilder(
                context,
                FriendRelationDatabase::class.java,
                getDbName()
            ).build()
        }

        private fun getDbName(): String {
            // Reads the id again at build time, so user 7 gives DBFriends-7.db.
            return String.format(Locale.ENGLISH, "$DB_NAME_PREFIX-%d.db", getCurrentUserId())
        }

        private fun getCurrentUserId(): Int {
            return env.userId()
        }
    }
}
