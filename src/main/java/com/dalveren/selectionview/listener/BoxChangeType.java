package com.dalveren.selectionview.listener;

/**
 * How a box changed: another box was selected, the box was moved, or it was resized.
 */
public enum BoxChangeType {
    SWITCH,
    MOVE,
    SCALE
}
