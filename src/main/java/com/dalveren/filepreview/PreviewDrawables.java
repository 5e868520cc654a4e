/*
 * Holds two integer resource identifiers, named thumbnail and placeholder.
 */
package com.dalveren.filepreview;

public final class PreviewDrawables {
    public static final int thumbnail = 2131165798;
    public static final int placeholder = 2131165814;
}
