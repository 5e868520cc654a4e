/*
 * View ids looked up by the error activity, popup and toast in their inflated layouts.
 */
package com.dalveren.sz.log;

public final class ErrorViewIds {
    public static final int CLOSE_BUTTON = 2131296720;
    public static final int DISMISS_BUTTON = 2131296837;
    public static final int MESSAGE_VIEW = 2131297493;
    public static final int STACK_TRACE_VIEW = 2131298086;
}
