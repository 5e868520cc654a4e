package com.dalveren.uicomponent;

public final class ThemeIds {
    /**
     * Hard-coded resource id; it must stay in step with the resources it refers to.
     */
    public static final int attrId = 2047803405;
    
}
