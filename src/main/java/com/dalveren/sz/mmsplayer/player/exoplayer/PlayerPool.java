/*
 * Process-wide pool of at most five ExoPlayer instances, each bound to a video by a keyId string
 * so that a player prepared in advance can be found again by the view that shows it.
 * prepareVideoPlayer and prepareNext choose a player through findOrCreatePlayer and prepare its
 * media, either from a network URL through the cache factory or from a local file.
 * getPreparePlayer hands a player out by marking it unavailable, and returnPlayer stops it and
 * marks it free again. When all five are taken, RecycleUtils receives the list, the playing key
 * and the map of weakly held recycle callbacks.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerCacheManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.RecycleUtils;
import com.dalveren.sz.mmsplayer.player.playerview.BasePlayerView;
import com.dalveren.sz.mmsplayer.player.playerview.RecycleCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerPool {
    /**
     * Maps a keyId to the recycle callback registered for it. Values are weak so the pool never
     * keeps a callback alive, and cleared entries are pruned in clearRecycledCallbacks.
     */
    private final Map<String, WeakReference<RecycleCallback>> recycleCallbacks = new HashMap<>();
    private final Context appContext;
    private final ExtractorsFactory extractorsFactory;
    private final CacheDataSourceFactory cacheDataSourceFactory;

    /**
     * Key of the video currently shown, set by the view in onShown; only clearKeyId with the same
     * key resets it.
     */
    private String playingKeyId = null;

    /**
     * Built eagerly when the class loads, so MmsPlayerManager must already hold an app context the
     * first time PlayerPool is used.
     */
    private static final PlayerPool INSTANCE = new PlayerPool();

    /**
     * Not final, because findOrCreatePlayer replaces it with the list RecycleUtils returns.
     */
    private List<PlayerModel> playerList = new ArrayList<>();

    public static PlayerPool getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once for INSTANCE and seeds the list with one player; findOrCreatePlayer returns null
     * for an empty list and grows the list from this starting point.
     */
    private PlayerPool() {
        appContext = MmsPlayerManager.getAppContext().getApplicationContext();
        DefaultExtractorsFactory ext = new DefaultExtractorsFactory();
        // The ADTS extractor flag value 1 applies to every progressive source built from this
        // shared factory.
        ext.setAdtsExtractorFlags(1);
        extractorsFactory = ext;
        cacheDataSourceFactory = ExoPlayerCacheManager.getInstance().createCacheDataSourceFactory(appContext);
        // 初始化默认池大小
        playerList.add(createPlayerModel());
    }

    /**
     * Returns false only when the player is in the pool and bound to a different key. A null
     * player, an empty key, or a player outside the pool all give true. Example: player A bound to
     * "k1" and checked with "k2" gives false.
     */
    public boolean checkIsCurrentPlayer(Player player, String keyId) {
        if (player != null && !TextUtils.isEmpty(keyId)) {
            for (PlayerModel playerModel : playerList) {
                if (player == playerModel.playerInstance) {
                    if (!keyId.equals(playerModel.keyId)) {
                        MmsPlayerLogger
                            .logDebugTagged("PlayerPool", "#checkIsCurrentPlayer " + keyId + "," + playerModel.keyId);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 创建一个播放器
     */
    private PlayerModel createPlayerModel() {
        PlayerModel playerModel = new PlayerModel();
        playerModel.playerInstance = PlayerUtils.createPlayer(appContext);
        playerModel.hasPrepared = false;
        return playerModel;
    }

    /**
     * Linear search that returns the first model bound to keyId; a null key or an empty list gives
     * null.
     */
    public PlayerModel getPlayerByKeyId(String keyId) {
        if (playerList != null && playerList.size() > 0) {
            for ( PlayerModel playerModel :playerList) {
                if(keyId!=null) {
                    if (keyId.equals(playerModel.keyId)) {
                        return playerModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears the playing key only when it matches, so a call for a key that is no longer playing
     * leaves the current one alone.
     */
    public void clearKeyId(String keyId) {
        MmsPlayerLogger.logDebugTagged("PlayerPool", "#clearKeyId " + keyId + ",playingKeyId:" + this.playingKeyId);
        if (!TextUtils.isEmpty(keyId)) {
            if (keyId.equals(this.playingKeyId)) {
                this.playingKeyId = null;
            }
        }
    }

    /**
     * Detaches the view's analytics listener and event listener from the player; does nothing when
     * the model has no view or the view has been collected.
     */
    public void clearVideo(PlayerModel playerModel) {
        if (playerModel != null) {
            if (playerModel.playerInstance != null) {
                BasePlayerView playerView = playerModel.getView();
                if (playerView != null) {
                    MmsPlayerLogger.logDebugTagged("PlayerPool", "#clearVideo");
                    playerModel.playerInstance.removeAnalyticsListener(playerView);
                    playerModel.playerInstance.removeListener(playerView.getEventListener());
                }
            }
        }
    }

    public ExtractorsFactory getExtractorsFactory() {
        return extractorsFactory;
    }

    public String getPlayingKeyId() {
        return playingKeyId;
    }

    /**
     * getPreparePlayer:获取一个可以用的播放器
     * 1.首先从播放器列表中获得与当前keyId相匹配的player，如果匹配到则说明该player有很大可能是预热好的
     * 2.其次从播放器列表中获得一个可用的播放器
     * 3.当播放器无空闲时，返回null
     */
    public PlayerModel getPreparePlayer(String keyId) {
        MmsPlayerLogger.logDebugTagged("PlayerPool", "#getPreparePlayer start keyId:" + keyId);
        if (TextUtils.isEmpty(keyId)) {
            return null;
        }

        PlayerModel matchPlayerModel = null;
        boolean findPrepare = false;
        for (PlayerModel temp : playerList) {
            // A key match is returned even if it was already taken, and it is marked unavailable.
            if (keyId.equals(temp.keyId)) {
                findPrepare = true;
                matchPlayerModel = temp;
                matchPlayerModel.isAvailable = false;
                break;
            }
        }
        if (findPrepare) {
            MmsPlayerLogger
                    .logDebugTagged("PlayerPool", "#getPreparePlayer \u627e\u5230\u9884\u70ed\u7684player:" + matchPlayerModel);
            return matchPlayerModel;
        } else {
            // The fallback takes the first free player and rebinds it to this key with hasPrepared
            // cleared, so the caller must prepare it. No new player is created here.
            for (PlayerModel temp : playerList) {
                if (!temp.isAvailable) {
                    continue;
                }
                MmsPlayerLogger
                        .logDebugTagged("PlayerPool", "#getPreparePlayer \u627e\u4e0d\u5230\u5df2\u7ecf\u9884\u70ed\u7684:" + temp);
                temp.hasPrepared = false;
                temp.isAvailable = false;
                temp.keyId = keyId;
                temp.accessTime = System.currentTimeMillis();
                matchPlayerModel = temp;
                break;
            }
        }
        printPlayerList();
        return matchPlayerModel;
    }

    /**
     * True whenever some model carries the key, whether or not hasPrepared is set, so a returned
     * player that still holds its key counts.
     */
    public boolean hasReadyPlayer(String findKeyId) {
        if (!TextUtils.isEmpty(findKeyId) && playerList != null && playerList.size() > 0) {
            for (PlayerModel playerModel : playerList) {
                if (findKeyId.equals(playerModel.keyId)) {
                    MmsPlayerLogger.logDebugTagged("PlayerPool", "#hasReadyPlayer " + playerModel);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same flow as prepareVideoPlayer, but with no callback registration and no change to volume
     * or playWhenReady, and it prepares again even a model that is already prepared for the key.
     * startTimeU is the start position in milliseconds. keyId must be non-null, because
     * findOrCreatePlayer calls keyId.equals on it.
     */
    public void prepareNext(VideoModel videoModel, String keyId, String url, long startTimeU,
        boolean isLocal) {
        /* seekTo 单位是毫秒 0.001s */
        MmsPlayerLogger.logDebugTagged("PlayerPool",
                "#prepareNext url:" + url + ",isLocal:" + isLocal + ",seekToMills:" + startTimeU);

        PlayerModel preparePlayer = findOrCreatePlayer(keyId);
        if (preparePlayer == null) {
            MmsPlayerLogger.logDebugTagged("PlayerPool", "#prepareNext no need prepare ");
            return;
        }
        SimpleExoPlayer player = preparePlayer.playerInstance;

        MediaSource mediaSource;
        Uri uri = Uri.parse(url);
        if (!isLocal) {
            mediaSource = PlayerUtils.buildMediaSource(appContext, url, cacheDataSourceFactory);
        } else {

            // The file is opened and closed once only as a check. A missing path or a failed open
            // is reported, but preparation still goes ahead with the same data source.
            DataSpec fileDataSpec = new DataSpec(uri);
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                if (fileDataSpec.uri.getPath() != null) {
                    fileDataSource.open(fileDataSpec);
                    fileDataSource.close();
                } else {
                    Throwable t = new NullPointerException("url is: " + url);
                    MmsPlayerLogger.reportException(t, "Internal Error!!!!");
                }
            } catch (FileDataSource.FileDataSourceException e) {
                MmsPlayerLogger.reportException(e, "#PlayerPool Internal Error!!!! " + url);
            }

            // Provide a Factory that returns the initialized FileDataSource instance.
            FileDataSourceFactory fileDataSourceFactory = new FileDataSourceFactory(fileDataSource);
            mediaSource = new ProgressiveMediaSource.Factory(fileDataSourceFactory, extractorsFactory)
                    .createMediaSource(uri);
        }
        videoModel.setPreparedMediaSource(mediaSource);
        // Seeking before prepare and passing resetPosition false keeps that start position;
        // resetState true drops the player's previous timeline and state.
        if (startTimeU > 0) {
            player.seekTo(startTimeU);
            player.prepare(mediaSource, false, true);
        } else {
            player.prepare(mediaSource);
        }

        // The bookkeeping takes keyId and flags from videoModel, not from the keyId argument, so
        // the model ends up bound to videoModel.keyId.
        preparePlayer.url = url;
        preparePlayer.isLocal = videoModel.isLocal;
        preparePlayer.keyId = videoModel.keyId;
        preparePlayer.isMute = videoModel.isMute;
        preparePlayer.isAutoPlay = videoModel.isAutoPlay;
        preparePlayer.isRepeat = videoModel.isRepeat;
        preparePlayer.accessTime = System.currentTimeMillis();
        preparePlayer.hasPrepared = true;
        MmsPlayerLogger.logDebugTagged("PlayerPool", "#prepareNext end");
    }

    /**
     * 查找或创建playerModel：
     * 1. 如果找到对应keyId的playerModel，则直接使用；
     * 2. 如果没找到，则找未预热且可用的；
     * 3. 如果还是没找到，播放器少于5个时新建一个，否则进行回收；
     */
    private PlayerModel findOrCreatePlayer(String keyId) {
        if (playerList != null && playerList.size() > 0) {
            for (PlayerModel temp : playerList) {
                if (keyId.equals(temp.keyId)) {
                    return temp;
                }
            }

            for (PlayerModel temp : playerList) {
                if (!temp.hasPrepared && temp.isAvailable) {
                    return temp;
                }
            }
            // 现在一共最多5个播放器
            if (playerList.size() < 5) {
                PlayerModel temp = createPlayerModel();
                temp.keyId = keyId;
                playerList.add(temp);
                return temp;
            } else {
                // The pool list is replaced by the RecycleUtils result; a null result leaves
                // playerList null, and this method returns null.
                playerList = RecycleUtils.recyclePlayer(playerList, playingKeyId, recycleCallbacks);
                if (playerList != null) {
                    return playerList.get(0);
                }
            }
        }
        return null;
    }

    /**
     * 此方法只是准备视频资源，并没有初始化view
     * 如果playerList中对应的player已经准备好，则直接返回
     */
    public void prepareVideoPlayer(VideoModel videoModel, long startTime, RecycleCallback recycleCallback) {

        if (videoModel.urlResults == null || videoModel.urlResults.size() == 0 || TextUtils
                .isEmpty(videoModel.keyId)) {
            return;
        }

        MmsPlayerLogger.logDebugTagged("PlayerPool", "#prepareVideoPlayer " + videoModel);

        String url = videoModel.urlResults.get(0).getUrl();

        /*
         * If you already have recycle callback and keyId, add it to pool
         * in order to do recycle.
         */
        if (recycleCallback != null && !TextUtils.isEmpty(videoModel.keyId)) {
            try {
                // Iterates over a copy of the keys so that entries can be removed from the map
                // inside the loop. Any entry holding this same callback is dropped, leaving the
                // callback registered under its newest key only.
                Set<String> clone = new HashSet<>(recycleCallbacks.keySet());
                for (String keyId : clone) {
                    WeakReference<RecycleCallback> tempHolder = recycleCallbacks.get(keyId);
                    if (tempHolder != null && tempHolder.get() == recycleCallback) {
                        recycleCallbacks.remove(keyId);
                    }
                }
            } catch (Throwable th) {
                MmsPlayerLogger.reportException(th, "prepareVideoPlayer clear recycleCallback " + recycleCallback);
            }
            recycleCallbacks.put(videoModel.keyId, new WeakReference<>(recycleCallback));

            clearRecycledCallbacks();
        }

        PlayerModel playerModel = findOrCreatePlayer(videoModel.keyId);
        if (playerModel == null) {
            MmsPlayerLogger.logDebugTagged("PlayerPool", "#prepareVideoPlayer can not find PlayerModel");
            return;
        }
        // A model already marked prepared, such as one set up earlier for this key, is reused as
        // it is, keeping its media and position.
        if (playerModel.hasPrepared) {
            MmsPlayerLogger.logDebugTagged("PlayerPool", "#prepareVideoPlayer find player:" + playerModel);
            return;
        }

        SimpleExoPlayer player = playerModel.playerInstance;

        MediaSource mediaSource;
        Uri uri = Uri.parse(url);
        if (!videoModel.isLocal) {
            mediaSource = PlayerUtils.buildMediaSource(appContext, url, cacheDataSourceFactory);
        } else {

            DataSpec fileDataSpec = new DataSpec(uri);
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                if (fileDataSpec.uri.getPath() != null) {
                    // The file is opened and left open here; the factory below returns this same
                    // opened instance.
                    fileDataSource.open(fileDataSpec);
                } else {
                    Throwable t = new NullPointerException("url is: " + url);
                    MmsPlayerLogger.reportException(t, "#PlayerPool Internal Error!!!!");
                }
            } catch (FileDataSource.FileDataSourceException e) {
                MmsPlayerLogger.reportException(e, "Internal Error!!!! " + url);
            }

            // Provide a Factory that returns the initialized FileDataSource instance.
            DataSource.Factory fileDataSourceFactory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            // The URI is taken from fileDataSource.getUri(), so it reflects the open call above
            // rather than the parsed uri.
            mediaSource = new ProgressiveMediaSource.Factory(fileDataSourceFactory, extractorsFactory)
                .createMediaSource(fileDataSource.getUri());
        }
        videoModel.setPreparedMediaSource(mediaSource);

        if (startTime > 0) {
            player.seekTo(startTime);
            player.prepare(mediaSource, false, true);
        } else {
            player.prepare(mediaSource);
        }

        // Mute maps to volume 0, otherwise full volume; with playWhenReady false the player
        // buffers but does not start on its own.
        player.setVolume(videoModel.isMute ? 0 : 1);
        player.setPlayWhenReady(false);

        playerModel.url = url;
        playerModel.isLocal = videoModel.isLocal;
        playerModel.playerInstance = player;
        playerModel.keyId = videoModel.keyId;
        playerModel.isMute = videoModel.isMute;
        playerModel.isAutoPlay = videoModel.isAutoPlay;
        playerModel.isRepeat = videoModel.isRepeat;
        playerModel.accessTime = System.currentTimeMillis();
        playerModel.hasPrepared = true;

        MmsPlayerLogger.logDebugTagged("PlayerPool", "#prepareVideoPlayer End" + " playerList:" + playerList);
    }

    /**
     * Prepares from the start, at position 0.
     */
    public void prepareVideoPlayerWithCallback(VideoModel videoModel, RecycleCallback recycleCallback){
        prepareVideoPlayer(videoModel, 0, recycleCallback);
    }

    public void printPlayerList() {
        MmsPlayerLogger.logDebugTagged("PlayerPool", "#printPlayerList " + playerList);
    }

    /**
     * returnPlayer:1.Stop 2.清除所有资源 3.将isAvailable 置为 true
     */
    public void returnPlayer(String keyId) {
        MmsPlayerLogger.logDebugTagged("PlayerPool", "#returnPlayer Start " + keyId);
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        recycleCallbacks.remove(keyId);
        for (PlayerModel temp : playerList) {
            if (keyId.equals(temp.keyId)) {
                clearVideo(temp);
                MmsPlayerLogger.logDebugTagged("PlayerPool", "#returnPlayer " + temp);
                temp.playerInstance.stop();
                temp.playerInstance.setVolume(1.0f);
                temp.isAvailable = true;
                temp.hasPrepared = false;
            }
        }
    }

    /**
     * Set by the view in onShown; getPlayingKeyId and the recycle path read it.
     */
    public void setPlayingKeyId(String playingKeyId) {
        this.playingKeyId = playingKeyId;
        MmsPlayerLogger.logDebugTagged("PlayerPool", "#setPlayingKeyId " + this.playingKeyId);
    }

    /**
     * remove expired callbacks
     */
    private void clearRecycledCallbacks() {
        if (recycleCallbacks.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, WeakReference<RecycleCallback>>> iterator = recycleCallbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<RecycleCallback>> entry = iterator.next();
            if (entry != null && entry.getValue() != null && entry.getValue().get() == null) {
                iterator.remove();
            }
        }
    }
}
