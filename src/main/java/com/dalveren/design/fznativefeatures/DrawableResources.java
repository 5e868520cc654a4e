/*
 * Holds one drawable resource identifier, exposed as a named constant.
 */
package com.dalveren.design.fznativefeatures;

public final class DrawableResources {

    public static final int drawableIcon = 2131231797;
}
