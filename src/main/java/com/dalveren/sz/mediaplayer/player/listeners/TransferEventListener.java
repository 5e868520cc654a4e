package com.dalveren.sz.mediaplayer.player.listeners;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;

/**
 * Reports loading start and counts transferred bytes into a bandwidth watcher.
 */
public class TransferEventListener extends PlayerListenerBase implements TransferListener, BandwidthWatcher.BandwidthCallback {

    private BandwidthWatcher loadSpeedTracker = new BandwidthWatcher();

    public TransferEventListener(Handler handler, PlayerEventListener listener) {
        super(handler, listener);
    }

    /**
     * Stops the bandwidth watcher.
     */
    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Each onTransferEnd() stops the watcher.
        loadSpeedTracker.stop();
    }

    /**
     * Counts transferred bytes.
     * @param bytesTransferred 传输的字节数。
     */
    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        loadSpeedTracker.addBytes(bytesTransferred);
    }

    /**
     * Reports loading and starts the bandwidth watcher.
     */
    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Each onTransferStart() posts 2001 and starts the watcher again with this as callback.
        dispatchEvent(2001, null);
        /**
         * 开启带宽监视
         */
        loadSpeedTracker.start(this);
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    /**
     * 获取当前带宽
     */
    public int getBitrate(){
        // The field is set at construction and never reassigned here, so the 0 fallback is not
        // reached through this class.
        if(loadSpeedTracker != null){
            return loadSpeedTracker.getBitrate();
        }
        return 0;
    }

    @Override
    public void onBandwidthSample(int bitratesPerSecond) {

    }
}
