package com.ixtefen.imageeditor.filter;

/**
 * The editor's tools; each keeps its own params and undo history.
 */
public enum FilterType {
    CROP, ROTATE, BRIGHTNESS, CONTRAST, SATURATION, FOCUS_BLUR
}
