/*
 * Recycles the least recently accessed player in a pool so the caller can reuse it. It finds the
 * oldest accessTime, notifies the view registered under that player's keyId through a weak
 * callback, and then stops the player. The chosen player is moved to index 0 of the same list,
 * which is returned. If the oldest player already belongs to the requesting keyId, a neighbouring
 * entry is recycled instead and the requester's accessTime is refreshed. A null or empty list
 * returns null.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import android.text.TextUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.playerview.BasePlayerView;
import com.dalveren.sz.mmsplayer.player.playerview.RecycleCallback;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RecycleUtils {

    public static List<PlayerModel> recyclePlayer(List<PlayerModel> players, String keyId, Map<String, WeakReference<RecycleCallback>> callbacks) {
        MmsPlayerLogger.logDebugTagged("RecycleUtils", "recyclePlayer enter " + keyId);
        if (players != null && players.size() > 0) {
            //find will recycle player
            long lastTime = Long.MAX_VALUE;
            int currentIndex = 0;
            int willReplaceIndex = 0;
            for (PlayerModel playerhl : players) {
                // The strict comparison keeps the first of equal times; for example, access times
                // [30, 10, 10] choose index 1.
                if (playerhl.accessTime < lastTime) {
                    lastTime = playerhl.accessTime;
                    willReplaceIndex = currentIndex;
                }
                currentIndex++;
            }
            MmsPlayerLogger.logDebugTagged("RecycleUtils", "recyclePlayer " + willReplaceIndex);
            if (!TextUtils.isEmpty(keyId)) {
                PlayerModel playerhl = players.get(willReplaceIndex);
                // With a single player, it is recycled even when it belongs to keyId.
                if (playerhl != null && keyId.equals(playerhl.keyId) && players.size() > 1) {
                    playerhl.accessTime = System.currentTimeMillis();
                    // For example, with 3 players, index 2 moves to 1 and index 0 moves to 1; the
                    // neighbour is chosen by position, not by age.
                    if (willReplaceIndex >= players.size() - 1) { //if replaceIndex at last,get the top exists playerhl
                        willReplaceIndex -= 1;
                    } else { //if replaceIndex not at last,get the next to last exists playerhl
                        willReplaceIndex += 1;
                    }
                    MmsPlayerLogger.logDebugTagged("RecycleUtils", "recyclePlayer replace index " + willReplaceIndex);
                }
            }
            PlayerModel playerModel = players.get(willReplaceIndex);

            //notify working player view
            WeakReference<RecycleCallback> playerViewWeakRefer = callbacks.get(playerModel.keyId);
            if (playerViewWeakRefer != null) {
                RecycleCallback playerView = playerViewWeakRefer.get();
                if (playerView != null) {
                    MmsPlayerLogger.logDebugTagged("RecycleUtils", "recyclePlayer notify replace " + playerModel.keyId);
                    playerView.onRecycled(playerModel.keyId);
                }
            }

            //recycle player
            SimpleExoPlayer player = playerModel.playerInstance;
            if (player != null) {
                BasePlayerView playerView = playerModel.getView();
                // Removes the view's listener before stop(), so the view no longer receives this
                // player's events.
                if (playerView != null && playerView.getEventListener() != null) {
                    player.removeListener(playerView.getEventListener());
                }
                player.stop();
                // Marks the model unprepared so the next user prepares the player again.
                playerModel.hasPrepared = false;
                MmsPlayerLogger.logDebugTagged("RecycleUtils", "recyclePlayer recycle " + playerModel.toString());
            }
            if (willReplaceIndex != 0) {
                // Moves the recycled player to the front of the caller's own list; for example,
                // [A, B, C] with index 2 becomes [C, B, A].
                Collections.swap(players, 0, willReplaceIndex);
            }
            return players;
        } else {
            MmsPlayerLogger.logDebugTagged("", "recyclePlayer empty");
            return null;
        }
    }
}
