package com.dalveren.bke.lib.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The bank SDK's key-value store: one MMKV file, set up once by initRootDir (SeaBankSDK.init).
 * Until then getDefaultKv answers null and its callers skip the store.
 */
public class MmkvManager {
    private static final String KV_ID = "seabank_sdk";
    private static volatile MmkvManager instance;

    private volatile boolean initialized;

    private MmkvManager() {
    }

    public static MmkvManager getInstance() {
        if (instance == null) {
            synchronized (MmkvManager.class) {
                if (instance == null) {
                    instance = new MmkvManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initRootDir(Context context) {
        if (!initialized) {
            MMKV.initialize(context);
            initialized = true;
        }
    }

    public MMKV getDefaultKv() {
        return initialized ? MMKV.mmkvWithID(KV_ID) : null;
    }
}
