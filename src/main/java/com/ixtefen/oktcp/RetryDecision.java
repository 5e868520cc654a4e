package com.ixtefen.oktcp;

public class RetryDecision {
    /**
     * Delay is ignored here because isRetry is false.
     */
    public static RetryDecision NO_RETRY = new RetryDecision(0, false);
    private boolean retry;
    private int delayMillis;

    private RetryDecision(int delayMillis, boolean retry) {
        this.delayMillis = delayMillis;
        this.retry = retry;
    }

    /**
     * Retry connecting after the given delay.
     * @param millis delay before retry
     * @return a decision to retry after {@code millis}
     */
    public static RetryDecision retryAfter(int millis) {
        // A delay of zero or less reconnects without waiting.
        return new RetryDecision(millis, true);
    }

    public boolean isRetry() {
        return retry;
    }

    public int getDelayMillis() {
        return delayMillis;
    }
}
