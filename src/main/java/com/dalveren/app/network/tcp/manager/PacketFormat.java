package com.dalveren.app.network.tcp.manager;

/** The framing of the TCP packets: the legacy one, or the magic-command one of the compat requests. */
public enum PacketFormat {
    TYPE_LEGACY,
    TYPE_MAGIC_COMMAND
}
