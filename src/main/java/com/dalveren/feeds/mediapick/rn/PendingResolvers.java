/*
 * Process-wide store of promise resolvers for media picks, keyed by media SDK job id;
 * FeedMediaSelectModule puts one in for each album it opens. The single instance comes from the
 * holder idiom and is created when getInstance first loads InstanceHolder.
 */
package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import java.util.concurrent.ConcurrentHashMap;

public class PendingResolvers {
    private ConcurrentHashMap<String, PromiseResolver<MediaSelectRnResult>> resolvers;

    public static PendingResolvers getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Before the first put the map does not exist, so lookups return null and removals do nothing.
     */
    public PromiseResolver<MediaSelectRnResult> getResolver(String id) {
        if (resolvers == null) {
            return null;
        }
        return resolvers.get(id);
    }

    public void removeResolver(String id) {
        if (resolvers == null) {
            return;
        }
        resolvers.remove(id);
    }

    public void putResolver(String id, PromiseResolver<MediaSelectRnResult> resolver) {
        if (resolvers == null) {
            resolvers = new ConcurrentHashMap<>();
        }
        resolvers.put(id, resolver);
    }

    private static class InstanceHolder {
        public static final PendingResolvers instance = new PendingResolvers();
    }

}
