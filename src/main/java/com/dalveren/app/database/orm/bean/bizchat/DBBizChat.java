package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A business chat conversation, one row per conversation: the business it belongs to, its last
 * message (by server id, or by request id while it is being sent), the time and the send status
 * of that message.
 */
@DatabaseTable(tableName = "sp_biz_chat")
public class DBBizChat {
    @DatabaseField(columnName = "conv_id", id = true)
    private long convId;

    @DatabaseField(columnName = "biz_id")
    private int bizId;

    @DatabaseField(columnName = "last_msg_id")
    private long lastMsgId;

    @DatabaseField(columnName = "last_msg_request_id")
    private String lastMsgRequestId;

    @DatabaseField(columnName = "last_msg_time")
    private int lastMsgTime;

    @DatabaseField(columnName = "last_msg_status")
    private int lastMsgStatus;

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getLastMsgRequestId() {
        return lastMsgRequestId;
    }

    public void setLastMsgRequestId(String lastMsgRequestId) {
        this.lastMsgRequestId = lastMsgRequestId;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getLastMsgStatus() {
        return lastMsgStatus;
    }

    public void setLastMsgStatus(int lastMsgStatus) {
        this.lastMsgStatus = lastMsgStatus;
    }
}
