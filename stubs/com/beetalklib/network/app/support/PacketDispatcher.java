/*
 * Stand-in for beetalklib's packet dispatcher (com.beetalklib.network.app.support.PacketDispatcher),
 * which no registry serves: hands received, sent and failed packets to the handlers registered for
 * their command id.
 */
package com.beetalklib.network.app.support;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PacketDispatcher {

    /** Hears the packets of the commands it is registered for. */
    public interface PacketHandler {
        void onPacket(int command, byte[] data, int length);

        void onPacketSent(int command, byte[] data, int length);

        void onPacketSendFailed(int command, byte[] data, int length);
    }

    private static final PacketDispatcher INSTANCE = new PacketDispatcher();

    private final Map<Integer, List<PacketHandler>> handlers = new ConcurrentHashMap<>();

    public static PacketDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(int command, PacketHandler handler) {
        handlers.computeIfAbsent(command, c -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /** A packet arrived from the server. */
    public void dispatch(int command, byte[] data, int length) {
        for (PacketHandler handler : handlersOf(command)) {
            handler.onPacket(command, data, length);
        }
    }

    public void onPacketSent(int command, byte[] data, int length) {
        for (PacketHandler handler : handlersOf(command)) {
            handler.onPacketSent(command, data, length);
        }
    }

    public void onPacketSendFailed(int command, byte[] data, int length) {
        for (PacketHandler handler : handlersOf(command)) {
            handler.onPacketSendFailed(command, data, length);
        }
    }

    private List<PacketHandler> handlersOf(int command) {
        List<PacketHandler> list = handlers.get(command);
        return list != null ? list : java.util.Collections.<PacketHandler>emptyList();
    }
}
