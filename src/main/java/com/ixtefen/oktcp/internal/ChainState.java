/*
 * Carries a reply through the response interceptors, together with the RequestHolder that the
 * current interceptor produced on the way out.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Reply;

public class ChainState {

    private RequestHolder holder;
    private Reply reply;

    public ChainState(Reply reply) {
        this.reply = reply;
    }

    public final RequestHolder getHolder() {
        return this.holder;
    }

    public final Reply getReply() {
        return reply;
    }

    final void setHolder(RequestHolder holder) {
        this.holder = holder;
    }
}
