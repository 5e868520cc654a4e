/*
 * Holds an outgoing packet, a per-request timeout in milliseconds and a key, built through the
 * nested Builder. The request id comes from the packet itself, so routing and timeouts follow
 * whatever id the packet carries.
 */
package com.ixtefen.oktcp;

import com.ixtefen.tcpcore.Packet;

public class Request2 {
    private Packet message;
    private int timeoutMillis;
    private String key;

    public String getKey() {
        return key;
    }

    public Packet getMessage() {
        return message;
    }

    /**
     * Delegates to the packet, so a request built without a message throws NullPointerException
     * here.
     */
    public String getRequestId() {
        return message.getRequestId();
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    private Request2(final Builder builder) {
        this.message = builder.message;
        this.timeoutMillis = builder.timeoutMillis;
        this.key = builder.key;
    }

    public static final class Builder {


        private Packet message;
        /**
         * Default of 30000 ms, that is 30 seconds, used when setTimeoutMillis is never called.
         */
        private int timeoutMillis = 30000;
        private String key;

        public Request2 build() {
            return new Request2(this);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setMessage(Packet message) {
            this.message = message;
            return this;
        }

        public Builder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }
    }
}
