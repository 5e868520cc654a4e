package com.dalveren.app.network;

import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.squareup.wire.Wire;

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

    /** Registers the processor of its command; a later one for the same command replaces it. */
    public static void register(BaseProcessor processor) {
        PROCESSORS.put(processor.getCommandId(), processor);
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
