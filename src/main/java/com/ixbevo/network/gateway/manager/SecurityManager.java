/*
 * Coordinates the gateway's key exchange and wraps EncryptManager's exchange-key encryption,
 * decryption and signing, turning library exceptions into logged null or placeholder results.
 * waitForSecretKey lets one thread run the exchange while the others wait on a shared lock and
 * condition. The exchange sends the library's secret key, Base64-encoded, to the exchange path
 * through the HTTP engine and returns the reply's unique code to the library. The lock, condition
 * and both flags are static, so all instances share a single exchange.
 */
package com.ixbevo.network.gateway.manager;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Request2.RequestBuilder;
import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.engine.Engine2;
import com.ixbevo.network.gateway.internal.GatewayResponse;
import com.ixbevo.network.gateway.internal.RequestData;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.windtalker.ExchangeHandler;
import com.ixbevo.windtalker.exception.WindTalkerException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SecurityManager {

    private static final String TAG = "SecurityManager";

    private final Engine2 httpEngine;

    private final GatewayConfig config;

    private static final Lock lock = new ReentrantLock();

    private static final Condition keyAvailable = lock.newCondition();

    /**
     * True while some thread is running the exchange; read and changed under the lock by
     * waitForSecretKey.
     */
    private static volatile boolean requesting = false;

    /**
     * Result of the latest exchange; waiters return it once requesting is cleared.
     */
    private static volatile boolean keyReady = false;

    public SecurityManager(final Engine2 httpEngine, final GatewayConfig config) {
        this.httpEngine = httpEngine;
        this.config = config;
    }

    /**
     * True only when EncryptManager.exchangeKey finishes without a WindTalkerException. Any other
     * exception is not caught here and reaches the caller.
     */
    private boolean requestExchangeKey() {
        try {
            EncryptManager.getInstance().exchangeKey(new ExchangeHandler() {
                @Override
                public String generateUUID(final byte[] secretKey) {
                    final byte[] encodedBytes = Base64.encode(secretKey, Base64.NO_WRAP);
                    final String encodedSecretKey = new String(encodedBytes);

                    final RequestBuilder<ExchangeResponse> builder = new RequestBuilder<ExchangeResponse>();
                    builder.setPath("/base/v1/exchange_data");
                    builder.setBody(new ExchangeRequest(encodedSecretKey));
                    builder.setResponseType(ExchangeResponse.class);
                    final Request2<ExchangeResponse> exchangeRequest = builder.build();
                    final ExchangeResponse bodyResponse = (ExchangeResponse) httpEngine.execute(exchangeRequest).getData();
                    // A reply with no body gives an empty unique code, which is passed to the
                    // library as is.
                    if (bodyResponse != null) {
                        return bodyResponse.uniqueCode;
                    }

                    return "";
                }
            });

            return true;
        } catch (final WindTalkerException ex) {
            GatewayLog.error(TAG, ex);
        }

        return false;
    }

    private void signalWaiters() {
        lock.lock();
        try {
            keyAvailable.signalAll();
        } finally {
            lock.unlock();
        }
    }

    // exchanges the key under the class lock, then wakes all waiting threads
    private boolean requestSecretKeySync() {
        // Holds the class monitor, so two exchanges never overlap, even across instances. Waiters
        // woken here still see requesting as true and go back to waiting. The wake that releases
        // them comes from the finally block in waitForSecretKey.
        synchronized (SecurityManager.class) {
            SecurityManager.keyReady = requestExchangeKey();
            signalWaiters();
            return SecurityManager.keyReady;
        }
    }

    /**
     * Returns null when the library throws, so callers must check for null; encryptBytes follows
     * the same rule.
     */
    public byte[] decryptBytes(final byte[] bytes) {
        try {
            return EncryptManager.getInstance().decryptWithExchangeKey(bytes);
        } catch (WindTalkerException ex) {
            GatewayLog.error(TAG, ex);
        }

        return null;
    }

    public byte[] encryptBytes(final byte[] bytes) {
        try {
            return EncryptManager.getInstance().encryptWithExchangeKey(bytes);
        } catch (WindTalkerException ex) {
            GatewayLog.error(TAG, ex);
        }

        return null;
    }

    public boolean isExchangeKeyExists() {
        return EncryptManager.getInstance().isExchangeKeyExists();
    }

    /**
     * One code fills the HTTP code, the result code and the Response2, all with one fixed message.
     */
    public GatewayResponse buildSecurityError(final RequestData request, final int code) {
        final GatewayResponse.Builder builder = new GatewayResponse.Builder();
        builder.httpCode(code);
        builder.resultCode(code);
        builder.message("Gateway security error. exchange secret key or encrypt/decrypt failed");
        builder.request(request);
        builder.result(new Response2<Object>(code, "Gateway security error. exchange secret key or encrypt/decrypt failed", "", null, 0L));
        return builder.build();
    }

    /**
     * For null input, or when signing throws, the result is the four-letter text "null", not a
     * null reference.
     */
    public String signBytes(final byte[] bytes) {
        String signature = "null";
        if (bytes == null) {
            return signature;
        }

        try {
            signature = EncryptManager.getInstance().sign(bytes);
        } catch (WindTalkerException ex) {
            GatewayLog.error(TAG, ex);
        }

        return signature;
    }

    /**
     * The first caller marks requesting, releases the lock and runs the exchange itself. Its
     * finally block then clears requesting and signals all waiters, even if the exchange threw.
     * Later callers wait on the condition and re-check requesting after every wake. awaitNanos
     * returns the time left, so the total wait stays within the timeout. A timeout or an interrupt
     * gives false.
     */
    public boolean waitForSecretKey() {
        lock.lock();
        final boolean busy = SecurityManager.requesting;
        SecurityManager.requesting = true;
        if (busy) {
            // another thread is exchanging the key: wait for its signal or the timeout
            try {
                GatewayLog.info(TAG, "waitForSecretKeyAvailable:: sIsRequesting=true, waiting. Thread id=" + Thread.currentThread().getId());
                // With timeoutMillis left at 0, waiters fail immediately unless the exchange has
                // already finished.
                long nanos = TimeUnit.MILLISECONDS.toNanos(this.config.getTimeoutMillis());
                while (SecurityManager.requesting) {
                    if (nanos <= 0L) {
                        return false;
                    }
                    nanos = keyAvailable.awaitNanos(nanos);
                }
            } catch (InterruptedException ex) {
                GatewayLog.error(TAG, ex);
                Thread.currentThread().interrupt();
                return false;
            } finally {
                // Covers every exit from the waiting branch, including the early return on
                // timeout.
                lock.unlock();
            }

            return SecurityManager.keyReady;
        } else {
            lock.unlock();
            GatewayLog.info(TAG, "waitForSecretKeyAvailable:: begin to requestSecretKeySync");
            try {
                return requestSecretKeySync();
            } finally {
                lock.lock();
                try {
                    SecurityManager.requesting = false;
                    keyAvailable.signalAll();
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Gson body for the exchange call: the encoded key travels in field "x", and ExchangeResponse
     * reads the reply's "unique_code".
     */
    private static class ExchangeRequest {

        @SerializedName("x")
        String payload;

        public ExchangeRequest(final String payload) {
            this.payload = payload;
        }
    }

    private static class ExchangeResponse {

        @SerializedName("unique_code")
        String uniqueCode;
    }
}
