/*
 * Keeps MixAudioPlayer instances in one process-wide map keyed by caller-chosen strings.
 * generatePlayer must run before getPlayer returns anything for a key; generating again for the
 * same key releases the old player before replacing it, and releasePlayer releases and removes it.
 * New players are not prepared, so callers still call prepare on the instance they get.
 */
package com.dalveren.sz.mediasdk.bgm.audioplayer;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.util.HashMap;

public class MixAudioPlayerManager {
    private static MixAudioPlayerManager instance;

    private HashMap<String, MixAudioPlayer> players = new HashMap<>();

    private MixAudioPlayerManager() {
    }

    public static MixAudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MixAudioPlayerManager.class) {
                if (instance == null) {
                    instance = new MixAudioPlayerManager();
                }
            }
        }
        return instance;
    }

    /*
    * 创建播放器，已有同名播放器时先释放
    * */
    public void generatePlayer(Context context, String key) {
        MediaLog.d("ROBIN", "generatePlayer:"+key);
        MixAudioPlayer player = players.get(key);
        if (player != null) {
            player.release();
        }
        MixAudioPlayer audioPlayer = new MixAudioPlayer();
        players.put(key, audioPlayer);
    }

    public MixAudioPlayer getPlayer(String key) {
        return players.get(key);
    }

    public void releasePlayer(String key) {
        MediaLog.d("ROBIN", "releasePlayer:"+key);
        MixAudioPlayer player = players.get(key);
        // Unknown keys are ignored.
        if (player != null) {
            player.release();
            players.remove(key);
        }
    }
}
