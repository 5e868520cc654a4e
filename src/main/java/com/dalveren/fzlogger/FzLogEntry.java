package com.dalveren.fzlogger;

public final class FzLogEntry {
    public final String getName() {
        throw null;
    }

    public final int getCode() {
        throw null;
    }
}
