/*
 * Declares a store of log records grouped by name, with per-name counts and flags, key listing,
 * clearing and appending of titled entries.
 */
package com.dalveren.fzlogger;

import java.util.List;

public interface FzLogStore {
    List<LogItemData> getRecords(String name);

    boolean contains(String name);

    int getCount(String name);

    void setFlag(String name, boolean flag);

    List<String> getAllKeys();

    void clearLogs(String name);

    void clearAll();

    void addItem(String name, String content, String title);
}
