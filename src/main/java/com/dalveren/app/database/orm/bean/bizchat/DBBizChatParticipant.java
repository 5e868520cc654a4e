package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The other side of a business chat (for a food order, the driver): who it is and how to reach
 * them, one row per conversation.
 */
@DatabaseTable(tableName = "sp_biz_chat_participant")
public class DBBizChatParticipant {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "participant_id", index = true)
    private long participantId;

    @DatabaseField(columnName = "conv_id", index = true)
    private long convId;

    @DatabaseField(columnName = "biz_id")
    private int bizId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "avatar")
    private String avatar;

    @DatabaseField(columnName = "phone")
    private String phone;

    public long getId() {
        return id;
    }

    /** The participant's id (for a food order, the driver id). */
    public long getUserId() {
        return participantId;
    }

    public void setDriverId(long driverId) {
        this.participantId = driverId;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone = phoneNumber;
    }
}
