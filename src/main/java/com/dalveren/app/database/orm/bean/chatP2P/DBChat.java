package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_chat")
public class DBChat {
    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "extraData", dataType = DataType.BYTE_ARRAY)
    private byte[] extraData;

    @DatabaseField(columnName = "pChatId", id = true)
    private long pChatId;

    @DatabaseField(columnName = "lastMsgTime")
    private int lastMsgTime;

    @DatabaseField(columnName = "lastMsgId")
    private long lastMsgId;

    @DatabaseField(columnName = "lastWhitelistCheckTime")
    private int lastWhitelistCheckTime;

    @DatabaseField(columnName = "broadcastWhitelist")
    private boolean broadcastWhitelist;

    /** Request id of the last message while it is being sent (its server id is not known yet). */
    @DatabaseField(columnName = "lastMsgRequestId")
    private String lastMessageRequestId;

    public int getUserId() {
        return userId;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public long getPChatId() {
        return pChatId;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public int getLastWhitelistCheckTime() {
        return lastWhitelistCheckTime;
    }

    public boolean isBroadcastWhitelist() {
        return broadcastWhitelist;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    /** Same as {@link #setLastMsgTime(int)}. */
    public void setLastMessageTime(int lastMessageTime) {
        this.lastMsgTime = lastMessageTime;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getLastMessageRequestId() {
        return lastMessageRequestId;
    }

    public void setLastMessageRequestId(String lastMessageRequestId) {
        this.lastMessageRequestId = lastMessageRequestId;
    }

    public void setLastWhitelistCheckTime(int lastWhitelistCheckTime) {
        this.lastWhitelistCheckTime = lastWhitelistCheckTime;
    }

    public void setBroadcastWhitelist(boolean broadcastWhitelist) {
        this.broadcastWhitelist = broadcastWhitelist;
    }
}
