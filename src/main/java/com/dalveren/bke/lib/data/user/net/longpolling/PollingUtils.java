/*
 * Helpers for a poll reply: sortByVersion orders the contents in place by numeric version, and
 * groupByScene then collects each entry's data object under its scene, keeping that order.
 */
package com.dalveren.bke.lib.data.user.net.longpolling;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.data.user.net.resp.PollingContent;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PollingUtils {


    /**
     * Entries are added in list order, so each scene's list keeps the sorted order. The order in
     * which scenes appear follows HashMap and is unspecified.
     */
    public static Map<String, LinkedList<JsonObject>> groupByScene(List<PollingContent> contents) {
        Map<String, LinkedList<JsonObject>> insT = new HashMap<>();
        if (!contents.isEmpty()) {
            for (PollingContent pc : contents) {
                if (insT.containsKey(pc.scenes)) {
                    LinkedList<JsonObject> listT = insT.get(pc.scenes);
                    listT.add(pc.data);
                    insT.put(pc.scenes, listT);
                } else {
                    LinkedList<JsonObject> listITem = new LinkedList<>();
                    listITem.add(pc.data);
                    insT.put(pc.scenes, listITem);
                }
            }
        }
        return insT;
    }


    /**
     * A version that is null or not numeric makes Long.parseLong throw NumberFormatException and
     * is counted as 0. Example: "12", "abc", "3" sort to "abc", "3", "12". Collections.sort is
     * stable, so entries with equal versions keep their relative order.
     */
    public static void sortByVersion(List<PollingContent> contents) {
        Collections.sort(contents, new Comparator<PollingContent>() {
            @Override
            public int compare(PollingContent con1, PollingContent con2) {
                long ver1 = 0;
                long ver2 = 0;
                try {
                    ver1 = Long.parseLong(con1.version);
                } catch (NumberFormatException ignored) {
                }

                try {
                    ver2 = Long.parseLong(con2.version);
                } catch (NumberFormatException ignored) {
                }

                // Comparing the values directly, rather than subtracting them, avoids the overflow
                // that subtracting two longs could cause.
                return ver1 < ver2 ? -1 : ver1 == ver2 ? 0 : 1;
            }
        });

    }

}
