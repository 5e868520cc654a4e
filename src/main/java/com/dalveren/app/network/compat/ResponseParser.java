package com.dalveren.app.network.compat;

import android.util.Pair;

import java.io.IOException;

/**
 * Reads a response body of one command into its proto, paired with the request id it answers,
 * so the TCP client can match the response to its request.
 */
public interface ResponseParser<T> {
    Pair<String, T> parseResponse(byte[] data) throws IOException;

    /** The packet readers' name for parseResponse. */
    default Pair<String, T> parse(byte[] data) throws IOException {
        return parseResponse(data);
    }
}
