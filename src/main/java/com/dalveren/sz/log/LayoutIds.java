/*
 * Layout resource ids inflated by the error activity, popup and toast.
 */
package com.dalveren.sz.log;

public final class LayoutIds {
    public static final int ERROR_INFO_LAYOUT = 2131493575;
    public static final int ERROR_POPUP_LAYOUT = 2131493576;
}
