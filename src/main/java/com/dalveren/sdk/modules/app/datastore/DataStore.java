package com.dalveren.sdk.modules.app.datastore;

/**
 * 数据存储接口
 */
public interface DataStore {}
