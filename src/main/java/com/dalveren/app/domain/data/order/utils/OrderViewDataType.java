/*
 * Pairs each kind of order view data with the Java class its value must have, so getValue can cast
 * a raw object to that class.
 */
package com.dalveren.app.domain.data.order.utils;

import com.dalveren.app.domain.data.order.OrderAction;

public enum OrderViewDataType {
    SHORT_TEXT(String.class),
    PRIMARY_BUTTON(OrderAction.ActionButton.class),
    STATUS(String.class);

    private final Class<?> clazz;

    private OrderViewDataType(Class<?> clazz) {
        this.clazz = clazz;
    }

    public final Class<?> getClazz() {
        return this.clazz;
    }

    /**
     * Class.cast returns null unchanged and throws ClassCastException for a non-null object of
     * another class.
     */
    public final Object getValue(Object obj) {
        return this.clazz.cast(obj);
    }
}
