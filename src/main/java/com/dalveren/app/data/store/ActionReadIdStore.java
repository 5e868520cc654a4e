package com.dalveren.app.data.store;

import java.util.List;

/**
 * The action box's read state per tab type: the action ids seen, the last action id and the probe
 * value the server compares against.
 */
public interface ActionReadIdStore {
    void saveList(List<Long> actionList, int tabType);

    void clearList(int tabType);

    List<Long> getList(int tabType);

    long getLastActionId(int tabType);

    long getProbe(int tabType);

    void setLastActionId(int tabType, long lastActionId);

    void setProbe(int tabType, long probe);
}
