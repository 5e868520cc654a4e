/*
 * An ORMLite entity that stores string key/value pairs in sp_chat_sdk_item, with key as the
 * non-null primary key, so each key maps to one value.
 */
package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sp_chat_sdk_item")
public class DBChatSdkItem {

    public static String createTableSql = "CREATE TABLE `sp_chat_sdk_item` (" +
            "`key` VARCHAR NOT NULL PRIMARY KEY," +
            "`value` VARCHAR)";

    @DatabaseField(columnName = "key", id = true, canBeNull = false)
    private String key;
    @DatabaseField(columnName = "value")
    private String value;

    public String getValue() {
        return value;
    }

    public DBChatSdkItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * ORMLite calls this no-argument constructor when it builds objects from rows it reads.
     */
    public DBChatSdkItem() {
    }
}
