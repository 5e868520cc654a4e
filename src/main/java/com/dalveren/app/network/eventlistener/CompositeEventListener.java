/*
 * Fans out every OkHttp call event to three delegate listeners so several network observers can
 * watch the same call. The static factory builds one instance per Call. The hamster listener comes
 * from ApmNetEventListenerFactory. The monitor listener comes from MonitorEventListenerFactory
 * only when the cached setting store reports isTrackerStoEnabled; otherwise it is NONE. Any
 * Throwable during that setup yields an instance whose three delegates are all NONE. Each override
 * calls super, then forwards the same arguments to monitor, hamster and noop in that fixed order.
 */
package com.dalveren.app.network.eventlistener;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.hamster.sg.monitor.network.okhttp.event.ApmNetEventListenerFactory;
import com.dalveren.monitor.network.MonitorEventListenerFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class proxy multiple network EventListener, helping to support multiple network
 * observers.
 */
public class CompositeEventListener extends EventListener {

    /**
     * Holds either the per-call monitor listener or NONE, when the setting store is missing or the
     * tracker flag is off.
     */
    private final EventListener monitorListener;
    /**
     * Receives the constructor's networkBenchmarkListener argument; the factory fills it with a
     * fresh listener for each call.
     */
    private final EventListener hamsterListener;
    /**
     * The factory in this class always passes NONE here, so events forwarded to it are discarded.
     */
    private final EventListener noopListener;
    /**
     * Shared by all instances and filled lazily by the factory; while the application component
     * returns null it stays null and the monitor stays off.
     */
    private static SettingConfigStore settingConfigStore;

    /**
     * All three delegates must be non-null, because every callback dereferences each one without a
     * check.
     */
    public CompositeEventListener(EventListener monitorListener,
                                  EventListener networkBenchmarkListener,
                                  EventListener noopListener) {
        this.monitorListener = monitorListener;
        this.hamsterListener = networkBenchmarkListener;
        this.noopListener = noopListener;
    }


    /**
     * OkHttp invokes this once per Call, so each call gets its own composite and delegates.
     * Catching Throwable turns even an Error raised while building delegates into an all-NONE
     * composite instead of a failure.
     */
    public static final EventListener.Factory factory = call -> {
        try {
            EventListener hamsterListener = new ApmNetEventListenerFactory().create(call);

            EventListener noopListener = NONE;

            // Looked up only while still null; after the first success, every later call reuses
            // the cached store.
            if (settingConfigStore == null) {
                settingConfigStore = ShopeeApplication.getInstance().getComponent().settingConfigStore();
            }

            // The flag is read on every call, so changing it affects only calls created
            // afterwards; a null store counts as disabled.
            EventListener monitorListener = (settingConfigStore != null && settingConfigStore.isTrackerStoEnabled())
                    ? MonitorEventListenerFactory.INSTANCE.create(call) : noopListener;

            return new CompositeEventListener(monitorListener, hamsterListener, noopListener);
        } catch (Throwable e) {
            // This fallback lets the call proceed with no observers rather than failing it.
            return new CompositeEventListener(NONE, NONE, NONE);
        }
    };

    /**
     * Super is OkHttp's empty base method, so the forwarding lines do all the work. If a delegate
     * throws, the ones after it miss the event and the exception reaches OkHttp.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        this.monitorListener.callEnd(call);
        this.hamsterListener.callEnd(call);
        this.noopListener.callEnd(call);
    }

    /**
     * Sent instead of callEnd when the call fails, with the same IOException handed to each
     * delegate.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        this.monitorListener.callFailed(call, ioe);
        this.hamsterListener.callFailed(call, ioe);
        this.noopListener.callFailed(call, ioe);
    }

    /**
     * This is the first event of a call; like every override here, it reaches the delegates in the
     * order monitor, hamster, noop.
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        this.monitorListener.callStart(call);
        this.hamsterListener.callStart(call);
        this.noopListener.callStart(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        this.monitorListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        this.hamsterListener.connectEnd(call, inetSocketAddress, proxy, protocol);
        this.noopListener.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    /**
     * OkHttp can follow a failed route with another connectStart, so delegates may see several
     * connect cycles for one call.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        this.monitorListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        this.hamsterListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        this.noopListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        this.monitorListener.connectStart(call, inetSocketAddress, proxy);
        this.hamsterListener.connectStart(call, inetSocketAddress, proxy);
        this.noopListener.connectStart(call, inetSocketAddress, proxy);
    }

    /**
     * A reused pooled connection arrives here without any connect events, so delegates may see
     * this without a prior connectStart.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        this.monitorListener.connectionAcquired(call, connection);
        this.hamsterListener.connectionAcquired(call, connection);
        this.noopListener.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        this.monitorListener.connectionReleased(call, connection);
        this.hamsterListener.connectionReleased(call, connection);
        this.noopListener.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        this.monitorListener.dnsEnd(call, s, list);
        this.hamsterListener.dnsEnd(call, s, list);
        this.noopListener.dnsEnd(call, s, list);
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        this.monitorListener.dnsStart(call, s);
        this.hamsterListener.dnsStart(call, s);
        this.noopListener.dnsStart(call, s);
    }

    /**
     * byteCount is the number of request body bytes written, passed through unchanged.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        this.monitorListener.requestBodyEnd(call, byteCount);
        this.hamsterListener.requestBodyEnd(call, byteCount);
        this.noopListener.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        this.monitorListener.requestBodyStart(call);
        this.hamsterListener.requestBodyStart(call);
        this.noopListener.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        this.monitorListener.requestHeadersEnd(call, request);
        this.hamsterListener.requestHeadersEnd(call, request);
        this.noopListener.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        this.monitorListener.requestHeadersStart(call);
        this.hamsterListener.requestHeadersStart(call);
        this.noopListener.requestHeadersStart(call);
    }

    /**
     * byteCount is the number of response body bytes read, passed through unchanged.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        this.monitorListener.responseBodyEnd(call, byteCount);
        this.hamsterListener.responseBodyEnd(call, byteCount);
        this.noopListener.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        this.monitorListener.responseBodyStart(call);
        this.hamsterListener.responseBodyStart(call);
        this.noopListener.responseBodyStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        this.monitorListener.responseHeadersEnd(call, response);
        this.hamsterListener.responseHeadersEnd(call, response);
        this.noopListener.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        this.monitorListener.responseHeadersStart(call);
        this.hamsterListener.responseHeadersStart(call);
        this.noopListener.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        this.monitorListener.secureConnectEnd(call, handshake);
        this.hamsterListener.secureConnectEnd(call, handshake);
        this.noopListener.secureConnectEnd(call, handshake);
    }

    /**
     * Fires only for TLS connections; plain connections skip both secure events.
     */
    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        this.monitorListener.secureConnectStart(call);
        this.hamsterListener.secureConnectStart(call);
        this.noopListener.secureConnectStart(call);
    }
}
