package com.dalveren.design.fznativefeatures;

public final class LayoutResources {

    /**
     * Fixed resource IDs, valid only while matching the app's generated resource table.
     */
    public static final int layoutFirst = 2131493128;
    public static final int layoutSecond = 2131493130;
    public static final int layoutThird = 2131493131;
    public static final int layoutFourth = 2131493132;
}
