package com.dalveren.app.network.processors.extended;

import android.util.Pair;

import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The extended server's responses (command 255, as ExtendedRequest sends them): the first two
 * bytes name the service and its command, the rest is the body that the ExtendedProcessor
 * registered for that pair reads and handles. A pair without a processor is dropped.
 */
public class ExtendedResponseProcessor extends BaseProcessor implements ResponseParser<Object> {
    public static final int COMMAND = 255;

    private final Map<Integer, ExtendedProcessor<?>> processors = new ConcurrentHashMap<>();

    /** Registers a processor under its service and command; a later one for the pair replaces it. */
    public void register(ExtendedProcessor<?> processor) {
        processors.put(key(processor.getServerId(), processor.getCommandId()), processor);
    }

    private static int key(int serverId, int commandId) {
        return ((serverId & 0xFF) << 8) | (commandId & 0xFF);
    }

    private ExtendedProcessor<?> processorOf(byte[] data, int len) {
        return len < 2 ? null : processors.get(key(data[0], data[1]));
    }

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ExtendedProcessor<?> processor = processorOf(data, len);
        if (processor != null) {
            handle(processor, Arrays.copyOfRange(data, 2, len));
        }
    }

    private <T> void handle(ExtendedProcessor<T> processor, byte[] body) throws IOException {
        Pair<String, T> response = processor.parseResponse(body);
        completeRequest(response.first);
        processor.handleResponse(response.first, response.second);
    }

    @Override
    public Pair<String, Object> parseResponse(byte[] data) throws IOException {
        ExtendedProcessor<?> processor = processorOf(data, data.length);
        if (processor == null) {
            return new Pair<>("", null);
        }
        Pair<String, ?> response = processor.parseResponse(Arrays.copyOfRange(data, 2, data.length));
        return new Pair<>(response.first, response.second);
    }
}
