package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A group of action-box entries (the groupId that DBActionContent rows point at), with the
 * group's content as the server sent it.
 */
@DatabaseTable(tableName = "sp_action_group")
public class DBActionGroup {

    @DatabaseField(columnName = "id", id = true)
    private long id;

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
