/*
 * Base for every request: it owns the request id and turns a request into a sent packet. submit
 * calls send, which takes one of two paths: a CompatRequest builds a message that is wrapped in a
 * packet of its own type, while other requests build the packet in buildPacket. Both paths encode
 * the packet bytes with ByteEncoder. They hand the packet, the encoded text and the id to
 * NetworkManager, plus the message on the message path.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.common.config.AppTypeProvider;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.tcp.manager.PacketFormat;
import com.dalveren.app.util.encoding.ByteEncoder;
import com.squareup.wire.Message;

public abstract class NetworkRequest {
    /**
     * Created once per instance, so repeated submits of one object reuse the same RequestId
     * object.
     */
    private final RequestId requestInfo;

    protected NetworkRequest() {
        this.requestInfo = new RequestId();
    }

    protected NetworkRequest(RequestId requestInfo) {
        this.requestInfo = requestInfo;
    }

    public RequestId getRequestInfo() {
        return requestInfo;
    }

    /** Same as {@link #getRequestInfo()}; callers name it requestId or id. */
    public RequestId getRequestId() {
        return requestInfo;
    }

    /** Same as {@link #getRequestInfo()}. */
    public RequestId getId() {
        return requestInfo;
    }

    protected void send() {

        if (this instanceof CompatRequest) {
            final CompatRequest compatRequest = (CompatRequest) this;
            final Message message = compatRequest.buildMessage();
            final Packet packet = new Packet(compatRequest.getPacketType(), message.toByteArray());
            final String rawData = ByteEncoder.encode(packet.toByteArray());

            // Message-path requests are sent only in the TYPE_MAGIC_COMMAND format. Any other
            // format raises a developer warning and nothing is sent.
            if(AppTypeProvider.getPacketFormat() == PacketFormat.TYPE_MAGIC_COMMAND) {
                NetworkManager.getInstance().sendPacket(packet, rawData, getRequestInfo().getId(), message);
            } else {
                com.ixtefen.devalert.library.DevAlert.warn("NetworkRequest", "Tried to send request with packet format TYPE_LEGACY");
            }

        } else {
            // legacy requests build their packet directly
            final Packet packet = buildPacket();
            if(packet != null) {
                final String rawData = ByteEncoder.encode(packet.toByteArray());
                NetworkManager.getInstance().sendPacket(packet, rawData, getRequestInfo().getId(), null);
            }
        }

    }

    /**
     * Builds the packet of a legacy (non-compat) request; returns null when nothing is to be sent.
     */
    @Deprecated
    protected Packet buildPacket() {
        return null;
    }

    /**
     * Puts this request into TransientCache. Subclasses call it from constructors, from
     * buildPacket or buildMessage, from fetch methods, or after send.
     */
    public void register() {
        TransientCache.getInstance().putRequest(this);
    }


    public final void submit() {

        send();
    }
}
