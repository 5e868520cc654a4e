/*
 * Holds what one editor tool entry needs: an icon resource, a display name, the filter type, an
 * untyped action payload and two flags. One flag says whether the entry can be adjusted, the other
 * whether it has sub-items. Entries are made through ItemBuilder, whose build copies all six
 * fields into a new FilterItem, so changing the builder afterwards leaves items already built
 * untouched. Fields never set keep Java defaults: 0, null or false.
 */
package com.dalveren.app.ui.image.editor.item.data;

import com.ixtefen.imageeditor.filter.FilterType;

public class FilterItem {

    private int iconRes;
    private String name;
    private FilterType filterType;
    /**
     * Typed as Object so each tool can attach its own payload; readers must cast it, as
     * RotateFlipHelper does to EditAction, and it stays null when the builder never set it.
     */
    private Object action;

    private boolean adjustable;
    private boolean hasSubItems;

    public Object getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public String getName() {
        return name;
    }

    public boolean isHasSubItems() {
        return hasSubItems;
    }

    public boolean isAdjustable() {
        return adjustable;
    }

    public void setAction(Object action) {
        this.action = action;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public void setHasSubItems(boolean hasSubItems) {
        this.hasSubItems = hasSubItems;
    }

    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each setter returns the builder, though callers may also use the setters one statement at a
     * time; build can be called repeatedly, each time giving a separate item.
     */
    public static class ItemBuilder {
        private int iconRes;
        private String name;
        private FilterType filterType;
        private Object action;

        private boolean adjustable;
        private boolean hasSubItems;

        public FilterItem build() {
            FilterItem item = new FilterItem();
            item.setIconRes(iconRes);
            item.setFilterType(filterType);
            item.setAdjustable(adjustable);
            item.setHasSubItems(hasSubItems);
            item.setAction(action);
            item.setName(name);
            return item;
        }

        public ItemBuilder setHasSubItems(boolean hasSubItems) {
            this.hasSubItems = hasSubItems;
            return this;
        }

        public ItemBuilder setAdjustable(boolean adjustable) {
            this.adjustable = adjustable;
            return this;
        }

        public ItemBuilder setAction(Object action) {
            this.action = action;
            return this;
        }

        public ItemBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ItemBuilder setFilterType(FilterType filterType) {
            this.filterType = filterType;
            return this;
        }

        public ItemBuilder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
