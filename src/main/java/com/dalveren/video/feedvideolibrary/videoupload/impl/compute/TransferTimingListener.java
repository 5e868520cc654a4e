/*
 * Records wall-clock timestamps for an OkHttp call's start, its connection outcome and the start
 * of its response headers. The two getters report connect and headers delays in milliseconds,
 * measured from call start.
 */
package com.dalveren.video.feedvideolibrary.videoupload.impl.compute;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class TransferTimingListener extends EventListener {
    /**
     * All three fields start at zero, so a getter read before its event has fired returns a large
     * negative value, because startTime is subtracted from 0.
     */
    private long startTime;
    private long connectTime;
    private long headersTime;

    public long getHeadersDelay() {
        return headersTime - startTime;
    }

    public long getConnectDelay() {
        return connectTime - startTime;
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        connectTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed connect attempt also stamps connectTime, so getConnectDelay measures time to
        // the latest connect outcome, whether it succeeded or failed.
        connectTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        headersTime = System.currentTimeMillis();
    }

}
