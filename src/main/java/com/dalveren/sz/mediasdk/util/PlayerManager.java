/*
 * Process-wide registry mapping job ids to BgmPlayer instances, created lazily through
 * double-checked locking. createPlayer releases and replaces any player already stored for the
 * job. releasePlayer releases and removes it, and getPlayer returns null for unknown or released
 * ids.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import com.dalveren.sz.mediasdk.bgm.BgmPlayer;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.util.HashMap;

public class PlayerManager {
    private static PlayerManager instance;
    private HashMap<String, BgmPlayer> players;

    private PlayerManager() {
        players = new HashMap<>();
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public void createPlayer(Context context, String jobId) {
        MediaLog.d("HARLOW", "generatePlayer:" + jobId);
        BgmPlayer wrapper = players.get(jobId);
        if (wrapper != null) {
            // The previous player for this job is released before being overwritten, so it is not
            // left unreleased.
            wrapper.release();
        }
        wrapper = new BgmPlayer(context);
        players.put(jobId, wrapper);
    }

    public BgmPlayer getPlayer(String jobId) {
        return players.get(jobId);
    }

    public void releasePlayer(String jobId) {
        MediaLog.d("HARLOW", "releasePlayer:" + jobId);
        BgmPlayer wrapper = players.get(jobId);
        if (wrapper != null) {
            wrapper.release();
            players.remove(jobId);
        }
    }
}
