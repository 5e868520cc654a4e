package com.ixtefen.oktcp;

/**
 * Hears how a started {@link Task2} ended: onResponse when the reply carries no error, onFailure
 * otherwise (timeout, send failure, dropped connection).
 */
public interface ResponseListener {
    void onResponse(Request2 request, Reply reply);

    void onFailure(Request2 request, Reply reply);
}
