/*
 * Persists per-user voucher status records in SharedPreferences through a MapStorage keyed by user
 * id. sync records a voucher key/status pair for the session user from SessionUtil and restamps
 * that user's record. getStatus reads one key back for the same user. deleteOldData rewrites the
 * whole map, dropping records whose timestamp falls outside the retention window.
 */
package com.dalveren.sz.sellersupport.chat.data.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.sdk.storage.BaseStorage;
import com.dalveren.sdk.storage.type.MapStorage;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VoucherStore extends BaseStorage {

    private static final String VOUCHER_SESSION_CAT = "voucher_status_data";

    /**
     * Backing map of user id to that user's record, stored under the VOUCHER_SESSION_CAT name.
     */
    private MapStorage<Integer, VoucherStatusData> mVoucherStatusUserCatalog;

    /**
     * Works out to 259,200,000 ms (three days), which still fits in int arithmetic before widening
     * to long.
     */
    private static final long ONE_DAY = 3 * 24 * 60 * 60 * 1000;

    public VoucherStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
        mVoucherStatusUserCatalog = new MapStorage<>(sharedPreferences, VOUCHER_SESSION_CAT, Integer.class, VoucherStatusData.class);
    }

    public void clear() {

        mVoucherStatusUserCatalog.clear();
    }

    /**
     * Builds a fresh map holding only the records younger than the window, so a record stamped
     * four days ago is dropped. The store is then cleared before the kept records are written
     * back. putAll only adds, so without the clear the expired records would stay.
     */
    public void deleteOldData() {
        long now = System.currentTimeMillis();
        Map<Integer, VoucherStatusData> map = get();
        if (map == null) {
            return;
        }
        Map<Integer, VoucherStatusData> newMap = new HashMap<>();
        Iterator<Map.Entry<Integer, VoucherStatusData>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VoucherStatusData> entry = iterator.next();
            VoucherStatusData data = entry.getValue();
            if (now - data.getTimestamp() < ONE_DAY) {
                newMap.put(entry.getKey(), data);
            }
        }
        clear();
        putAll(newMap);
    }

    /**
     * Never returns null; an empty or missing catalog becomes an empty HashMap.
     */
    public Map<Integer, VoucherStatusData> get() {

        Map<Integer, VoucherStatusData> result = mVoucherStatusUserCatalog.getAll();
        if (result == null) {
            result = new HashMap<>();
        }
        return result;
    }

    /**
     * Returns an empty string when the session user has no record. Otherwise the lookup is left to
     * that record.
     */
    public String getStatus(String voucherkey) {
        VoucherStatusData entity = mVoucherStatusUserCatalog.get(SessionUtil.getUserId());
        if (entity == null) {
            return "";
        }
        return entity.getStatus(voucherkey);
    }

    public VoucherStatusData getVoucherStatusData() {
        return get().get(SessionUtil.getUserId());
    }

    /**
     * Stored under the record's own user id, not the session user's, and a null record is ignored.
     */
    public void put(VoucherStatusData voucherStatusData) {

        if (voucherStatusData == null) {
            return;
        }
        mVoucherStatusUserCatalog.put(voucherStatusData.getUserId(), voucherStatusData);
    }

    /**
     * Merges into the existing entries; keys not in the map are left untouched.
     */
    public void putAll(Map<Integer, VoucherStatusData> map) {

        if (map == null) {
            return;
        }
        mVoucherStatusUserCatalog.putAll(map);
    }

    /**
     * Does nothing for an empty key, an empty status or user id 0. The key is added to the user's
     * existing record, which is stamped with the current time.
     */
    public void sync(String voucherKey, String voucherStatus) {
        if (TextUtils.isEmpty(voucherStatus) || SessionUtil.getUserId() == 0 || TextUtils.isEmpty(voucherKey)) {
            return;
        }
        // Looks up the session user's record through the full map. If none exists, a new one is
        // created with the current time.
        VoucherStatusData voucherStatusData = getVoucherStatusData();
        if (voucherStatusData == null) {
            voucherStatusData = new VoucherStatusData(SessionUtil.getUserId(), System.currentTimeMillis());
        } else {
            voucherStatusData.setTimestamp(System.currentTimeMillis());
        }
        voucherStatusData.set(voucherKey, voucherStatus);
        // Writes the record back under its user id so the updated key and timestamp are stored.
        put(voucherStatusData);
    }
}
