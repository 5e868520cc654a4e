package com.dalveren.fzlogger;

import androidx.annotation.Nullable;

/**
 * The settings the data-store backend keeps its logs by: the name of the storage they are kept
 * in, and the code, the item count at whose every multiple a tag's items are saved (0 or less
 * saves none, so only the counts are kept).
 */
public final class FzLogEntry {
    private final String name;
    private final int code;

    public FzLogEntry(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final int getCode() {
        return code;
    }

    /** The preferences file the logs, counts and switches are kept in. */
    public String storageKey() {
        return name;
    }

    @Nullable
    public Integer saveLogIfItemCountExceed() {
        return code > 0 ? code : null;
    }
}
