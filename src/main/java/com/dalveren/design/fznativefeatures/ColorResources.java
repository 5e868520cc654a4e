/*
 * Holds integer resource identifiers for two colours, exposed as named constants.
 */
package com.dalveren.design.fznativefeatures;

public final class ColorResources {

    public static final int colorPrimary = 2131099929;
    public static final int colorSecondary = 2131099933;
}
