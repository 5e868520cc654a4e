/*
 * Process-wide registry mapping job ids to PlayerController instances, held in a volatile
 * singleton created with double-checked locking. removeWrapper releases and drops the controller
 * for a job. getWrapper returns null for ids never created or already removed.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import com.dalveren.sz.wrapper.PlayerController;

import java.util.HashMap;

public class WrapperManager {
    private static volatile WrapperManager instance;
    private HashMap<String, PlayerController> wrappers;

    private WrapperManager() {
        wrappers = new HashMap<>();
    }

    public static WrapperManager getInstance() {
        if (instance == null) {
            synchronized (WrapperManager.class) {
                if (instance == null) {
                    instance = new WrapperManager();
                }
            }
        }
        return instance;
    }

    public void createWrapper(Context context, int wrapperType, boolean usePreviewSize,
                              boolean usePictureSize, String jobId) {
        PlayerController wrapper = new PlayerController(context, wrapperType, usePreviewSize, usePictureSize);
        // put replaces any controller already stored under this job id, and the replaced one is
        // not released here.
        wrappers.put(jobId, wrapper);
    }

    public PlayerController getWrapper(String jobId) {
        return wrappers.get(jobId);
    }

    public void removeWrapper(String jobId) {
        PlayerController wrapper = wrappers.get(jobId);
        if (wrapper != null) {
            wrapper.release();
            wrappers.remove(jobId);
        }
    }
}
