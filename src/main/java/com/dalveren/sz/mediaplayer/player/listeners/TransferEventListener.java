package com.dalveren.sz.mediaplayer.player.listeners;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.f0;
import com.google.android.exoplayer2.upstream.l;
import com.google.android.exoplayer2.upstream.n;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;

/**
 * Reports loading start and counts transferred bytes into a bandwidth watcher.
 */
public class TransferEventListener extends PlayerListenerBase implements f0, BandwidthWatcher.BandwidthCallback {

    private BandwidthWatcher loadSpeedTracker = new BandwidthWatcher();

    public TransferEventListener(Handler handler, PlayerEventListener listener) {
        super(handler, listener);
    }

    /**
     * Stops the bandwidth watcher.
     */
    @Override
    public void a(l dataSpec, n source, boolean isNetwork) {
        // Each a() stops the watcher.
        loadSpeedTracker.stop2();
    }

    /**
     * Counts transferred bytes.
     * @param data 传输的字节数。
     */
    @Override
    public void e(l dataSpec, n source, boolean isNetwork, int data) {
        loadSpeedTracker.addBytes(data);
    }

    /**
     * Reports loading and starts the bandwidth watcher.
     */
    @Override
    public void g(l dataSpec, n source, boolean isNetwork) {
        // Each g() posts 2001 and starts the watcher again with this as callback.
        dispatchEvent(2001, null);
        /**
         * 开启带宽监视
         */
        loadSpeedTracker.start10(this);
    }

    @Override
    public void h(l dataSpec, n source, boolean isNetwork) {
    }

    /**
     * 获取当前带宽
     */
    public int i(){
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
