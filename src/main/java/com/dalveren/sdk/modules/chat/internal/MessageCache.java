package com.dalveren.sdk.modules.chat.internal;

import com.dalveren.sdk.modules.chat.MessageTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message types plug-ins registered, in registration order. Each gets a small type id (its
 * place in that order) that the host's list uses for its view types.
 */
public class MessageCache {

    public static class BannerInfo {
        private final int typeId;
        private final MessageTypeHandler<?> handler;

        BannerInfo(int typeId, MessageTypeHandler<?> handler) {
            this.typeId = typeId;
            this.handler = handler;
        }

        public int getTypeId() {
            return typeId;
        }

        /** The chat message type the handler parses and renders. */
        public int getType() {
            return handler.getType();
        }

        public MessageTypeHandler<?> getHandler() {
            return handler;
        }
    }

    private final List<BannerInfo> banners = new ArrayList<>();
    private final Map<Integer, BannerInfo> byType = new HashMap<>();

    /** Registering a type again replaces its handler and keeps its type id. */
    public synchronized void register(MessageTypeHandler<?> handler) {
        BannerInfo old = byType.get(handler.getType());
        BannerInfo info = new BannerInfo(old != null ? old.typeId : banners.size(), handler);
        if (old != null) {
            banners.set(banners.indexOf(old), info);
        } else {
            banners.add(info);
        }
        byType.put(handler.getType(), info);
    }

    /** The registration for a chat message type, or null when no plug-in handles it. */
    public synchronized BannerInfo getEntry(int type) {
        return byType.get(type);
    }

    public synchronized List<BannerInfo> getBanners() {
        return new ArrayList<>(banners);
    }
}
