/*
 * Gson-mapped response carrying a single integer status, compared and hashed by that status alone.
 */
package com.dalveren.addon.application.proto;

import com.google.gson.annotations.SerializedName;

public final class SimpleResponse2 {
    @SerializedName("status")
    private final int status;

    public SimpleResponse2(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SimpleResponse2) && this.status == ((SimpleResponse2) obj).status;
    }

    @Override
    public int hashCode() {
        // The status itself is the hash, so equal statuses give equal hashes, as equals requires.
        return this.status;
    }

    @Override
    public String toString() {
        return "SimpleResponse(status=" + this.status + ")";
    }
}
