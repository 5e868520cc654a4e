/*
 * Holds a fixed table that maps numeric event type ids to EventTypeStrategy settings, plus a list
 * of legacy ids and a byte limit. The table is built once when the class loads, and callers read
 * it through the static getters. getSendIds derives its ids from the table's keys, so adding or
 * removing an entry also changes the send list.
 */
package com.dalveren.shopeetracker.strategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

/**
 * EventTypeStrategy Manager
 */
public final class EventTypeStrategyManager {
    public final static EventTypeStrategyManager INSTANCE = new EventTypeStrategyManager();

    public final static int singMaxByte = 25600;

    /**
     * Keys are event type ids 2 to 7, and each constructor's three arguments are passed as
     * written. hashMapOf returns a mutable HashMap held in a public field, so a later put or
     * remove shows up in getSendIds.
     */
    public final static Map<Integer, EventTypeStrategy> dic = MapsKt.hashMapOf(
            TuplesKt.to(2, new EventTypeStrategy(false, 30, 10)),
            TuplesKt.to(3,  new EventTypeStrategy(false, 5, 10)),
            TuplesKt.to(4, new EventTypeStrategy(false, 1, 10)),
            TuplesKt.to(5, new EventTypeStrategy( false, 5, 10)),
            TuplesKt.to(6, new EventTypeStrategy( false, 30, 10)),
            TuplesKt.to(7, new EventTypeStrategy( false, 1, 0))
    );

    /**
     * Ids 0 and 1 have no entry in dic, so they never appear in getSendIds.
     */
    private final static List<Integer> legacyIds = CollectionsKt.listOf(0, 1);

    private EventTypeStrategyManager() {
    }

    public static Map<Integer, EventTypeStrategy> getDic() {
        return dic;
    }

    public static List<Integer> getLegacyIds() {
        return legacyIds;
    }

    /**
     * Builds a new list on each call. Its order follows HashMap iteration, not the order the
     * entries were written above.
     */
    public static List<Integer> getSendIds() {
        Set<Map.Entry<Integer, EventTypeStrategy>> set = dic.entrySet();
        List<Integer> list = new ArrayList<>(set.size());
        for (Iterator<Map.Entry<Integer, EventTypeStrategy>> iter = set.iterator(); iter.hasNext();) {
            Map.Entry entry = iter.next();
            list.add(  (Integer)entry.getKey());
        }
        return list;
    }
}
