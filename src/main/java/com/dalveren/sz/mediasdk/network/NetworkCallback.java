package com.dalveren.sz.mediasdk.network;

/**
 * Receives the outcome of an {@link HttpRequestTask}. A parsed response goes through
 * {@link #validate}, which by default hands it to {@link #onResult}; its answer tells the task's
 * report whether the data was accepted.
 */
public interface NetworkCallback<T> {

    /**
     * @param result the parsed response
     * @param info where it came from ("from_cache" or "from_network")
     * @return whether the result was accepted
     */
    boolean onResult(T result, String info);

    void onError(int code, String msg);

    default boolean validate(T result, String info) {
        return onResult(result, info);
    }
}
