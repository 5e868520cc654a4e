package com.dalveren.app.database.orm.bean;

import android.util.Base64;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached item-attribute match: the server's answer for one attribute signature or request key.
 * The signature column holds the bytes in the text form toSignature gives.
 */
@DatabaseTable(tableName = "sp_attribute_cache")
public class DBAttributeCache {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "signature", index = true)
    private String signature;

    @DatabaseField(columnName = "request_key", index = true)
    private String requestKey;

    @DatabaseField(columnName = "data", dataType = DataType.BYTE_ARRAY)
    private byte[] data;

    /** The stored text form of a signature (Base64, no line breaks); null stays null. */
    public static String toSignature(byte[] signature) {
        return signature == null ? null : Base64.encodeToString(signature, Base64.NO_WRAP);
    }

    public int getId() {
        return id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = toSignature(signature);
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
