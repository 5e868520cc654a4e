package com.dalveren.app.common.config;

import com.dalveren.app.network.tcp.manager.PacketFormat;
import com.dalveren.protocol.action.AppType;

/**
 * The app type the TCP packets carry and the packet format the client speaks. The compat
 * requests are sent only in the magic-command format, so that is the format of this build.
 */
public final class AppTypeProvider {
    private static volatile AppType appType = AppType.APP_TYPE_UNKNOWN;
    private static volatile PacketFormat packetFormat = PacketFormat.TYPE_MAGIC_COMMAND;

    private AppTypeProvider() {
    }

    public static AppType getAppType() {
        return appType;
    }

    public static PacketFormat getPacketFormat() {
        return packetFormat;
    }
}
