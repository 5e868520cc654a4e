package com.dalveren.app.database.orm.dao.bizchat

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.UpgradeHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The business chat's messages: paging back from a message gives the older ones, newest first. */
@RunWith(RobolectricTestRunner::class)
class BizChatMessageDaoTest {

    private val helper = object : DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1) {
        override fun __createUpgradeHelper(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper =
            throw UnsupportedOperationException()
    }

    private fun message(id: Long, ts: Int) = DBBizChatMessage().apply {
        messageId = id
        convId = 7
        timestamp = ts
    }

    @Test
    fun messagesBeforeAMessageAreTheOlderOnesNewestFirst() {
        val dao = BizChatMessageDao(helper)
        dao.saveMessages(listOf(message(1, 100), message(2, 200), message(3, 300), message(4, 400)))

        assertEquals(listOf(2L, 1L), dao.getMessagesBefore(7, 3, 5, false).map { it.messageId })
    }
}
