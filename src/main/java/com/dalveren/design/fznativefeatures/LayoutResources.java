/*
 * Holds integer resource identifiers for four layouts, each exposed as a named constant for
 * lookup.
 */
package com.dalveren.design.fznativefeatures;

public final class LayoutResources {

    public static final int itemEditText = 2131493128;
    public static final int itemSwitch = 2131493130;
    public static final int itemTextClick = 2131493131;
    public static final int itemTitle = 2131493132;
}
