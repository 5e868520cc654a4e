/*
 * Holds a single hard-coded layout resource id as a constant.
 */
package com.dalveren.sdk;

public final class LayoutResIds {
    public static final int mainLayoutId = 2131493524;
}
