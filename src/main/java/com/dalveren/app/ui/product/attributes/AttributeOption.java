package com.dalveren.app.ui.product.attributes;

/**
 * One value of a product attribute as the picker lists it. The type says how a seller gives a
 * value of their own: 1, 3 and 4 numbers, 2 text, 6 a date (seconds, as text); 0 takes no value of
 * the seller's own. The view type tells list rows (0) from the self-define input row (1).
 */
public class AttributeOption {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DATE = 6;
    public static final int VIEW_TYPE_OPTION = 0;
    public static final int VIEW_TYPE_INPUT = 1;

    public int id;
    public String value;
    public int type;
    public int viewType;
    public boolean selected;
    private String highlight;

    public AttributeOption(int id, String value, int type, int viewType, boolean selected) {
        this.id = id;
        this.value = value;
        this.type = type;
        this.viewType = viewType;
        this.selected = selected;
    }

    public boolean isDate() {
        return type == TYPE_DATE;
    }

    /** Values of this attribute are typed in (numbers or text). */
    public boolean isTextInput() {
        return type >= 1 && type <= 4;
    }

    /** The seller may give a value of their own. */
    public boolean allowsSelfDefine() {
        return type != TYPE_NONE;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    /** The search text to mark in the value. */
    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }
}
