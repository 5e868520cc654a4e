package com.dalveren.app.ui.subaccount.data.database.orm.dao

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.UpgradeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatMessageDaoTest {

    private val helper = object : DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1) {
        override fun __createUpgradeHelper(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): UpgradeHelper =
            throw UnsupportedOperationException()
    }

    private fun message(id: Long, conv: Long, ts: Int, hidden: Boolean = false) = AgentChatMessage().apply {
        messageId = id
        convId = conv
        timestamp = ts
        setInvisibleLocal(hidden)
    }

    @Test
    fun savedMessagesComeBackNewestFirstPerConversationWithoutLocallyHiddenOnes() {
        val dao = ChatMessageDao(helper)
        dao.saveMessages(listOf(message(1, 7, 100), message(3, 7, 300), message(2, 7, 200), message(4, 8, 500)))
        dao.saveMessage(message(5, 7, 400, hidden = true))

        assertEquals(listOf(3L, 2L, 1L), dao.getRecentMessages(7, 5).map { it!!.messageId })
        assertEquals(3L, dao.getLatestMessage(7)!!.messageId)
        assertTrue(dao.hasMessage(5))
        assertEquals(listOf(2L, 1L), dao.getMessagesAfter(7, 3, 5, isInclude = false).map { it!!.messageId })
    }
}
