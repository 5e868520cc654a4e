/*
 * Wraps a reply so that reply interceptors can return a replacement holder.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Reply;

public class ReplyHolder {
    private Reply reply;

    public ReplyHolder(Reply reply) {
        this.reply = reply;
    }

    public final Reply getReply() {
        return reply;
    }
}
