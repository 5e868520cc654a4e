package com.dalveren.app.network;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of the TCP response processors, by command, and the Wire decoder the processors
 * share (callers name it WIRE, wire, protoMessageParser, protoParser or ProtoMessageParser).
 * The packet readers ask it for the parser of a command to match responses to requests.
 */
public final class NetworkRegister {
    public static final Wire WIRE = WireProvider.WIRE;
    public static final Wire wire = WIRE;
    public static final Wire protoMessageParser = WIRE;
    public static final Wire protoParser = WIRE;
    public static final Wire ProtoMessageParser = WIRE;

    private static final Map<Integer, BaseProcessor> PROCESSORS = new ConcurrentHashMap<>();

    private NetworkRegister() {
    }

    /**
     * Registers the processor of its command; a later one for the same command replaces it. The
     * packet dispatcher hands the command's incoming packets and send failures to it.
     */
    public static void register(BaseProcessor processor) {
        int command = processor.getCommandId();
        if (PROCESSORS.put(command, processor) == null) {
            PacketDispatcher.getInstance().register(command, new ProcessorHandler());
        }
    }

    /** Passes the packets of a command to the processor registered for it at that moment. */
    private static final class ProcessorHandler implements PacketDispatcher.PacketHandler {
        @Override
        public void onPacket(int command, byte[] data, int length) {
            BaseProcessor processor = PROCESSORS.get(command);
            if (processor == null) {
                return;
            }
            try {
                processor.onResponse(data, length);
            } catch (IOException e) {
                Logger2.d(e);
            } finally {
                processor.finishResponse();
            }
        }

        @Override
        public void onPacketSent(int command, byte[] data, int length) {
            // A sent request waits for its response; the processor hears only the answer.
        }

        /** A failed send carries the request id as its data. */
        @Override
        public void onPacketSendFailed(int command, byte[] data, int length) {
            BaseProcessor processor = PROCESSORS.get(command);
            if (processor != null) {
                processor.onRequestFailed(new String(data, 0, length, StandardCharsets.UTF_8));
            }
        }
    }

    /** The parser of a command's responses, or null when its processor parses none. */
    public static ResponseParser<?> getProcessor(int command) {
        BaseProcessor processor = PROCESSORS.get(command);
        return processor instanceof ResponseParser ? (ResponseParser<?>) processor : null;
    }

    public static ResponseParser<?> getResponseParser(int command) {
        return getProcessor(command);
    }
}
