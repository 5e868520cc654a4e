/*
 * Holds the cache state for one resolved domain: the last response, whether it is still valid, its
 * expiry time, its TTL and a retry count, each read and written through plain getters and setters
 * by other code.
 */
package com.dalveren.httpdns.entity;

public final class CachedDomain {
    private volatile boolean valid;

    private volatile DomainResponse response;

    private long expireTime;

    private volatile int ttl;

    private volatile int retryCount;

    /**
     * Only the retry count is set here; valid starts false, response null, and expiry time and TTL
     * start at zero until the setters run.
     */
    public CachedDomain(int retryCount) {
        this.retryCount = retryCount;
    }

    public final DomainResponse getResponse() {
        return this.response;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final int getTtl() {
        return this.ttl;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setResponse(DomainResponse domainResponse) {
        this.response = domainResponse;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
