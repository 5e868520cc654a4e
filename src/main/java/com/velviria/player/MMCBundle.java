/*
 * Pairs an event code with a map of named values and renders both as readable text for logs.
 */
package com.velviria.player;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MMCBundle {

    private final int event;
    /**
     * Stored as given, without a copy, so getBundleMap returns the caller's own map and changes on
     * either side show in both. toString needs this map to be non-null.
     */
    private final HashMap<String, Object> bundleMap;

    public MMCBundle(int event, HashMap<String, Object> bundleMap) {
        this.event = event;
        this.bundleMap = bundleMap;
    }

    /**
     * Object arrays print in brackets with ", " between items and recurse for nesting, strings are
     * quoted, and anything else, primitive arrays included, uses its own toString. Example: {"a",
     * 1} prints as ["a", 1].
     */
    private static void appendValue(StringBuilder builder, Object o) {
        if (o instanceof Object[]) {
            Object[] arrayObj = (Object[]) o;

            builder.append('[');
            for (int i = 0; i < arrayObj.length; i++) {
                if (i != 0) builder.append(", ");
                appendValue(builder, arrayObj[i]);
            }
            builder.append(']');
        } else if (o instanceof String) {
            builder.append('"');
            builder.append(o);
            builder.append('"');
        } else {
            builder.append(o);
        }
    }

    public Map<String, Object> getBundleMap() {
        return this.bundleMap;
    }

    public int getEvent() {
        return this.event;
    }

    @Override
    public String toString() {
        Iterator<Map.Entry<String, Object>> iterator;
        StringBuilder builder;
        Map.Entry<String, Object> entry;


        builder = new StringBuilder();

        // Example: event 3 with the single entry k = "v" gives { event: 3, k: "v" }, and an empty
        // map gives { event: 3 }.
        builder.append("{ event: ");
        builder.append(event);

        iterator = bundleMap.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();

            builder.append(", ");
            builder.append(entry.getKey());
            builder.append(": ");
            appendValue(builder, entry.getValue());
        }

        builder.append(" }");
        return builder.toString();
    }
}
