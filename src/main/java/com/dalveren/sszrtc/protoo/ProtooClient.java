/*
 * Extends Peer with RxJava Observable and blocking request calls. requestWithRetry builds the
 * message once and wraps Peer.request in an Observable. It passes maxRetries, zero delay and a
 * predicate matching code 408 to RetryWithDelay, so each resubscription calls emitRequest again
 * with the same message. Rejections reach subscribers as WebSocketException with the code and
 * reason. The blocking variants wait for the first value and rethrow the exception after
 * MiscUtils.unwrap.
 */
package com.dalveren.sszrtc.protoo;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sszrtc.protoo.message.RequestMessage;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.MiscUtils;
import com.dalveren.sszrtc.utils.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtooClient extends Peer {
    /**
     * Both fields default to 0. A timeoutMillis of 0 makes Peer.request derive a timeout from the
     * message size.
     */
    private int maxRetries;
    private long timeoutMillis;

    public ProtooClient(WebSocketTransport webSocketTransport, Peer.PeerListener peerListener) {
        // With the main-looper Handler, request timeouts are delivered on the main thread.
        this(webSocketTransport, new Handler(Looper.getMainLooper()), peerListener);
    }

    private ObservableSource<String> requestAsync(String method, JSONObject params) throws Exception {
        return requestWithRetry(method, params);
    }

    private void emitRequest(JSONObject message, ObservableEmitter<String> emitter) throws Exception {
        // The boolean from request is ignored, so a message that was not enqueued only fails when
        // its 408 timeout fires.
        request(message, this.timeoutMillis, new ResponseHandler() {
            @Override
            public void onReject(int errorCode, String errorReason) {
                emitter.onError(new WebSocketException(errorCode, errorReason));
            }

            @Override
            public void onResolve(String data) {
                // One value then completion, which is what blockingFirst waits for.
                emitter.onNext(data);
                emitter.onComplete();
            }
        });
    }

    /**
     * paramsBuilder fills an empty JSONObject; an exception it throws travels through the same
     * unwrap-and-rethrow path as request failures.
     */
    public String requestBlockingWithParams(String method, Consumer<JSONObject> paramsBuilder) throws Throwable {
        try {
            return requestObservableWithParams(method, paramsBuilder).blockingFirst();
        } catch (Exception e) {
            throw MiscUtils.unwrap(e);
        }
    }

    /**
     * If the peer is already closed, requestWithRetry returns an empty Observable, and
     * blockingFirst fails because there is no first item.
     */
    public String requestBlocking(String method, JSONObject params) throws Throwable {
        try {
            return requestWithRetry(method, params).blockingFirst();
        } catch (Exception e) {
            throw MiscUtils.unwrap(e);
        }
    }

    public Observable<String> requestObservableWithParams(String method, Consumer<JSONObject> paramsBuilder) {
        // The params object is built at subscription time, so paramsBuilder runs again on every
        // subscription.
        return Observable.<JSONObject>create(emitter -> {
            JSONObject params = new JSONObject();
            paramsBuilder.accept(params);
            emitter.onNext(params);
            emitter.onComplete();
        }).flatMap(params -> requestAsync(method, params));
    }

    Observable<String> requestWithRetry(String method, JSONObject params) throws JSONException {
        // Closed state is checked when this method is called, not when the Observable is
        // subscribed.
        if (isClosed()) {
            return Observable.empty();
        }
        // Built outside create, so every retry resends this same JSONObject.
        final JSONObject buildRequest = RequestMessage.buildRequest(method, params);
        // Only requests that timed out (408) are retried.
        Predicate<Throwable> isTimeout = error -> error instanceof WebSocketException && ((WebSocketException) error).getCode() == 408;
        return Observable.<String>create(emitter -> emitRequest(buildRequest, emitter)).retryWhen(new RetryWithDelay(this.maxRetries, 0L, isTimeout));
    }

    public void setMaxRetries(int maxRetries) {
        LogUtils2.info("Protoo", "setMaxRetries, maxRetries: " + maxRetries);
        this.maxRetries = maxRetries;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        LogUtils2.info("Protoo", "setTimeoutMillis, timeoutMillis: " + timeoutMillis);
        this.timeoutMillis = timeoutMillis;
    }

    ProtooClient(WebSocketTransport webSocketTransport, Handler handler, Peer.PeerListener peerListener) {
        super(webSocketTransport, handler, peerListener);
    }
}
