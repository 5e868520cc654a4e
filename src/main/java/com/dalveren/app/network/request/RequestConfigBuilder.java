/*
 * Collects settings through chained setters, and build passes them by position into an
 * ItemCommentListRequest. Defaults: useCache and every flag false, timeoutSeconds 10, batchSize
 * 20, and retries, sessionId and sequence 0. The comment-list setters at the end write the same
 * fields as the generic ones. So if both setShopId and setRetries are called, whichever runs last
 * wins.
 */
package com.dalveren.app.network.request;

public class RequestConfigBuilder {

    private int retries;
    private long sessionId;
    private int sequence;
    private boolean useCache = false;
    /**
     * Default is 10. setRatingFilter writes the rating type into this same field, so an unset
     * filter passes 10.
     */
    private int timeoutSeconds = 10;
    private boolean secure = false;
    private boolean compressed = false;
    private boolean background = false;
    /**
     * Defaults to 20 and goes to the constructor as its fourth argument.
     */
    private int batchSize = 20;
    private boolean persistent = false;

    /**
     * This argument order must match the constructor: retries, sessionId, sequence, batchSize,
     * useCache, timeoutSeconds, secure, compressed, background, persistent. Swapping two ints or
     * booleans would still compile.
     */
    public ItemCommentListRequest build() {
        return new ItemCommentListRequest(retries, sessionId, sequence, batchSize, useCache, timeoutSeconds, secure, compressed,
                background, persistent);
    }

    public RequestConfigBuilder setCompressed(boolean compressed) {
        this.compressed = compressed;
        return this;
    }
    public RequestConfigBuilder setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }
    public RequestConfigBuilder setBackground(boolean background) {
        this.background = background;
        return this;
    }

    public RequestConfigBuilder setSessionId(long sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public RequestConfigBuilder setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public RequestConfigBuilder setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public RequestConfigBuilder setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public RequestConfigBuilder setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public RequestConfigBuilder setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public RequestConfigBuilder setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    /*
     * The comment list's names for the fields the request takes in the same positions: the shop
     * (retries), the item (sessionId), the offset (sequence), ratings only (useCache) and the
     * rating type asked for (timeoutSeconds).
     */
    public RequestConfigBuilder setShopId(int shopId) {
        return setRetries(shopId);
    }

    public RequestConfigBuilder setItemId(long itemId) {
        // The long item id fits the long sessionId field without narrowing.
        return setSessionId(itemId);
    }

    public RequestConfigBuilder setOffset(int offset) {
        return setSequence(offset);
    }

    public RequestConfigBuilder setIsRating(boolean ratingOnly) {
        return setUseCache(ratingOnly);
    }

    /**
     * For example, setRatingFilter(5) sets timeoutSeconds to 5, which build passes as the sixth
     * argument.
     */
    public RequestConfigBuilder setRatingFilter(int ratingType) {
        return setTimeoutSeconds(ratingType);
    }
}
