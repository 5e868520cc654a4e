package com.ixtefen.oktcp;

import com.ixtefen.oktcp.internal.ReplyHolder;

/**
 * Sees every packet that answers no pending request (a server push), in the order added.
 */
public interface ReplyInterceptor {
    ReplyHolder intercept(ReplyHolder holder);
}
