/*
 * Holds a list of GroupItem entries with a label; the constructor stores both references as given,
 * and the getters return them.
 */
package com.dalveren.app.helper;

import java.util.List;

public class ItemGroup {

    private List<GroupItem> items;
    private String label;

    public ItemGroup(List<GroupItem> items, String label) {
        this.items = items;
        this.label = label;
    }

    public List<GroupItem> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }
}
