package com.dalveren.app.network;

import java.util.UUID;

/**
 * The id a TCP request carries and its response echoes (the proto's requestid); processors match
 * responses to their requests with it. A new RequestId is unique.
 */
public class RequestId {
    private final String id;

    public RequestId() {
        this(UUID.randomUUID().toString().replace("-", ""));
    }

    public RequestId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String asString() {
        return id;
    }

    /** The id, as the callers that read it as requestId name it. */
    public String getRequestId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestId && id != null && id.equals(((RequestId) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
