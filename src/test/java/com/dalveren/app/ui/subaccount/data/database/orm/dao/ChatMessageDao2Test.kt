package com.dalveren.app.ui.subaccount.data.database.orm.dao

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.UpgradeHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The buyer room's messages: pages newest first, failed ones kept apart, locally hidden ones left out. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageDao2Test {

    private val helper = object : DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1) {
        override fun __createUpgradeHelper(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper =
            throw UnsupportedOperationException()
    }

    private fun message(id: Long, ts: Int, status: Int = 0, hidden: Boolean = false) = BuyerChatMessage().apply {
        messageId = id
        convId = 7
        timestamp = ts
        this.status = status
        invisibleLocal = hidden
    }

    @Test
    fun pagesAreNewestFirstAndLeaveOutLocallyHiddenMessages() {
        val dao = ChatMessageDao2(helper)
        dao.saveMessages(listOf(message(1, 100), message(2, 200, status = 6), message(3, 300), message(4, 400, hidden = true)))

        assertEquals(listOf(3L, 2L, 1L), dao.getMessagesPage(7, 5).map { it.messageId })
        assertEquals(listOf(2L), dao.getFailedMessages(7).map { it.messageId })
        assertEquals(listOf(2L, 1L), dao.getMessagesBefore(7, 3, 5, includeInvisible = false).map { it.messageId })
    }
}
