/*
 * Holds a single integer resource identifier for the preview theme.
 */
package com.dalveren.filepreview;

public final class PreviewStyles {
    public static final int previewTheme = 2131823395;
}
