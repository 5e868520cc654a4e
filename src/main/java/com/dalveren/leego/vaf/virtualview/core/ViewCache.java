package com.dalveren.leego.vaf.virtualview.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The attributes of one template instance that are read from the data ("${a.b[0].c}"), set anew on each bind. */
public class ViewCache {
    private static final class Item {
        final ViewBase view;
        final int key;
        final String path;

        Item(ViewBase view, int key, String path) {
            this.view = view;
            this.key = key;
            this.path = path;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private Object componentData;

    public void item(ViewBase view, int key, String path) {
        items.add(new Item(view, key, path));
    }

    /** Sets each bound attribute of the view from the data; a missing value sets "". */
    void bind(ViewBase view, JSONObject data) {
        componentData = data;
        for (Item item : items) {
            if (item.view == view) {
                Object value = read(data, item.path);
                view.setStringValue(item.key, value == null ? "" : String.valueOf(value));
            }
        }
    }

    /** The data the instance was last bound with. */
    public Object getComponentData() {
        return componentData;
    }

    /** The value at a dotted path with [index] steps; null where a step is missing. */
    public static Object read(Object data, String path) {
        Object current = data;
        for (String part : path.trim().split("\\.")) {
            int bracket = part.indexOf('[');
            String name = bracket >= 0 ? part.substring(0, bracket) : part;
            if (!name.isEmpty()) {
                if (!(current instanceof JSONObject)) return null;
                current = ((JSONObject) current).opt(name);
            }
            while (bracket >= 0) {
                int end = part.indexOf(']', bracket);
                if (end < 0 || !(current instanceof JSONArray)) return null;
                current = ((JSONArray) current).opt(Integer.parseInt(part.substring(bracket + 1, end).trim()));
                bracket = part.indexOf('[', end);
            }
            if (current == null || current == JSONObject.NULL) return null;
        }
        return current;
    }
}
