package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant

class BizChatParticipantDao(helper: DatabaseHelper) : BaseDao<DBBizChatParticipant, Long>(
    helper, DBBizChatParticipant::class.java,
) {

    /**
     * Get the participant with the given participant id, or null if there is none.
     */
    fun getByParticipantId(participantId: Int): DBBizChatParticipant? {
        return try {
            // Null both when no row matches and when the query fails. If several rows match, the
            // first returned row is used.
            dao.queryForEq("participant_id", participantId)?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    /**
     * Get the participant of the given conversation, or null if there is none.
     */
    fun getByConvId(conversationId: Long): DBBizChatParticipant? {
        return try {
            // Only one participant per conversation is returned, and further rows with the same
            // conv id are ignored.
            dao.queryForEq("conv_id", conversationId)?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    /**
     * Save or update the given participant.
     */
    fun saveParticipant(dbParticipant: DBBizChatParticipant) {
        try {
            // Inserts or overwrites by id. Failures are only logged.
            dao.createOrUpdate(dbParticipant)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }
}
