/*
 * Stand-in for beetalklib's connection state notifier
 * (com.beetalklib.network.app.support.TcpStateNotifier), which no registry serves: connection
 * events (the network layer sends command 235 on connect, 236 on disconnect) go to the handlers
 * registered for them, separately from server packets.
 */
package com.beetalklib.network.app.support;

public class TcpStateNotifier extends PacketDispatcher {
    private static final TcpStateNotifier INSTANCE = new TcpStateNotifier();

    public static TcpStateNotifier getInstance() {
        return INSTANCE;
    }
}
