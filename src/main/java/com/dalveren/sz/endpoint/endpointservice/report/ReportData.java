/*
 * Stores report values by integer key in two SparseArrays, one for strings and one for numbers.
 * The event creators read these back into the header and body of a tracking message.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import android.util.SparseArray;

public class ReportData {
    // 字符串和数值分开存放，所以两类key的编号可以重复
    /*------------header信息定义------------*/
    public static final int DeviceId = 0;         // device_id
    public static final int DeviceModel = 1;      // device_model
    public static final int Os = 1;               // os
    public static final int OsVersion = 2;        // os_version
    public static final int ClientVersion = 3;    // client_version
    public static final int ClientIp = 4;         // client_ip
    public static final int Network = 2;          // network
    public static final int Country = 5;          // country
    public static final int UA = 6;               // ua
    public static final int SdkVersion = 7;       // sdk_version
    public static final int Timestamp = 3;
    public static final int AdjustTimestamp = 4;
    public static final int VtcnId = 5;
    public static final int SceneId = 6;
    public static final int Uid = 0;              // uid
    public static final int Biz = 25;             // biz
    public static final int AbTest = 8;           // ab_test

    /*------------body信息定义------------*/
    public static final int Action_id = 26;
    public static final int Ver = 27;
    public static final int CostTime = 28;
    public static final int RetryCount = 43;


    private SparseArray<String> stringValues = new SparseArray<>();
    private SparseArray<Long> longValues = new SparseArray<>();
    private SparseArray<Object> obj = new SparseArray<>();

    public ReportData() {
    }

    public ReportData(int eventId, int sceneId) {
    }

    public void putStringValue(int key, String value) {
        stringValues.put(key, value);
    }

    /**
     * The int is widened to long and shares the numeric store with putLongValue. putIntValue(k, 5)
     * followed by getLongValue(k) yields 5, and either put overwrites the other for the same key.
     */
    public void putIntValue(int key, int value) {
        longValues.put(key, (long)value);
    }

    public void putLongValue(int key, long value) {
        longValues.put(key, value);
    }

    /**
     * An absent key gives "" rather than null.
     */
    public String getStringValue(int key) {
        return stringValues.get(key, "");
    }

    /**
     * An absent key gives 0.
     */
    public long getLongValue(int key) {
        return longValues.get(key, 0L).longValue();
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
     */
    public int getIntValue(int key) {
        return (int)getLongValue(key);
    }


}
