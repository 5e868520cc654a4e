package com.dalveren.app.ui.product.attributes;

/**
 * The value chosen for one attribute: the attribute's id, the value, and whether it was picked
 * from the list (0) or typed in by the seller (1).
 */
public class AttributeSelectData implements java.io.Serializable {
    private final int attrId;
    private final String value;
    private final int type;

    public AttributeSelectData(int attrId, String value, int type) {
        this.attrId = attrId;
        this.value = value;
        this.type = type;
    }

    public int getAttrId() {
        return attrId;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
