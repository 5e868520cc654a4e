/*
 * Pairs a key with a JSON object; both references are stored as given and no accessors are
 * declared.
 */
package com.dalveren.sz.offlinemanager.bridge.entity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.bean.BaseBean;

public class SendDataEntity extends BaseBean {

    private String key;
    private JsonObject data;

    public SendDataEntity(String key, JsonObject data) {
        this.key = key;
        this.data = data;
    }
}
