package com.dalveren.app.data.store.bizchat;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant;
import com.dalveren.app.database.orm.dao.bizchat.BizChatParticipantDao;

/** The participants of the business chats (one per conversation) in the local database. */
public class BizChatParticipantStore {
    private final BizChatParticipantDao dao;

    public BizChatParticipantStore() {
        this(SPDatabaseManager.getInstance().getBizChatParticipantDao());
    }

    BizChatParticipantStore(BizChatParticipantDao dao) {
        this.dao = dao;
    }

    /** The participant of this conversation, or null. */
    public DBBizChatParticipant getParticipantByChatId(long convId) {
        return dao.getByConvId(convId);
    }

    /** The participant with this id (a message's sender), or null. */
    public DBBizChatParticipant getParticipantById(int participantId) {
        return dao.getByParticipantId(participantId);
    }

    public void saveParticipant(DBBizChatParticipant participant) {
        dao.saveParticipant(participant);
    }
}
